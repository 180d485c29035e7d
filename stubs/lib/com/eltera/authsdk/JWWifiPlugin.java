/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * Holds the application context the SDK posts its results with.
 */
package com.eltera.authsdk;

import android.content.Context;

public class JWWifiPlugin {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

}
