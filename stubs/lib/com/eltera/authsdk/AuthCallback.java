/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * Told whether the start message reached the router.
 */
package com.eltera.authsdk;

public interface AuthCallback {
    void onAuthResult(boolean success);
}
