/*
 * Static helpers over one private SharedPreferences file. Every setter writes with commit, which
 * saves synchronously on the calling thread. Getters return fixed defaults for missing keys: 0 for
 * longs, "" for strings and -1 for ints, and callers treat these as unset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPrefs {

    private static final String SHARE_PREF_NAME_PUSH = "360freewifi_push";

    /**
     * putLong unboxes value, so it must not be null.
     */
    public static void setLong(Context context, String key, Long value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        sharedPrefs.edit().putLong(key, value).commit();
    }

    public static long getLong2(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        return sharedPrefs.getLong(key, 0);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        sharedPrefs.edit().putString(key, value).commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        return sharedPrefs.getString(key, "");
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        sharedPrefs.edit().putInt(key, value).commit();
    }

    /**
     * -1 doubles as the unset marker, so a stored -1 cannot be told apart from a missing key.
     */
    public static int getInt2(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARE_PREF_NAME_PUSH, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key, -1);
    }

}
