/*
 * Stand-in for the preference store of the outside "wifiin" SDK (com.evtatix), which has no served
 * package. Keeps its values in a private SharedPreferences file.
 */
package com.evtatix.core;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wifiin_user", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getAccount(Context context) {
        return getString(context, "KEY_ACCOUNT");
    }
}
