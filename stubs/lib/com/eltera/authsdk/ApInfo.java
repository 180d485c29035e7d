/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * One access point asked about: its MAC address and whether the SDK's server knows it.
 */
package com.eltera.authsdk;

public class ApInfo {
    public String mac;
    public boolean isJWWifi;

    public ApInfo(String mac) {
        this.mac = mac;
    }
}
