/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * Told the access points with their isJWWifi flags set, or an error code.
 */
package com.eltera.authsdk;

import java.util.ArrayList;

public interface FetchCallback {
    void onSuccess(ArrayList apInfos);

    void onError(int code);
}
