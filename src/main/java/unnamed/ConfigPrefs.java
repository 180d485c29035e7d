package unnamed;

import android.content.Context;

/**
 * Settings written from the lobby configuration and the JS bridge. They live in the same store as
 * {@link PrefsUtil}, so a value written here is read back through PrefsUtil.
 */
public class ConfigPrefs {

	/** Prefix of the keys the web pages keep through the JS bridge. */
	public static final String KEY_PREFIX = "js_value_";

	public static void putBoolean(Context context, String key, boolean value) {
		PrefsUtil.putBoolean(context, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PrefsUtil.getBoolean(context, key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PrefsUtil.putString(context, key, value);
	}

	public static String getString(Context context, String key, String defValue) {
		return PrefsUtil.getString(context, key, defValue);
	}
}
