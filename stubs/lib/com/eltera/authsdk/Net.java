/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * Addresses of the current Wi-Fi connection from WifiManager: the gateway, the device's IPv4
 * address and its MAC address.
 */
package com.eltera.authsdk;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class Net {
    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The gateway's address as dotted text. */
    public static String getHostAddress(Context context) {
        DhcpInfo dhcp = wifi(context).getDhcpInfo();
        int ip = dhcp == null ? 0 : dhcp.gateway;
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    /** The device's IPv4 address, lowest byte first. */
    public static int getIp(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    /** The device's MAC address as "xx:xx:xx:xx:xx:xx". */
    public static String getMacAddress(Context context) {
        WifiInfo info = wifi(context).getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "02:00:00:00:00:00" : mac;
    }
}
