/*
 * Stand-in for part of the outside router-auth SDK com.eltera.authsdk (not served by any package
 * registry; the SDK's other files are in src/main). Nothing in the app starts this SDK.
 * The auth session: the context AuthSocketThread reaches the current Wi-Fi through.
 */
package com.eltera.authsdk;

import android.content.Context;

public class Auth {
    final Context context;

    public Auth(Context context) {
        this.context = context.getApplicationContext();
    }

}
