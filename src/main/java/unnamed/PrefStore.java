package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the stats SDK, kept in shared preferences files of their own ("QH_SDK" unless a
 * file is named). {@link Ps}, {@link Ls} and {@link LongPrefs} are the names other parts of the
 * SDK use for the same store.
 */
public class PrefStore {

	static final String DEFAULT_FILE = "QH_SDK";

	private static SharedPreferences prefs(String file, Context context) {
		return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getLong(DEFAULT_FILE, context, key, defValue);
	}

	public static long getLong(String file, Context context, String key, long defValue) {
		try {
			return prefs(file, context).getLong(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	public static void putLong(Context context, String key, long value) {
		putLong(DEFAULT_FILE, context, key, value);
	}

	public static void putLong(String file, Context context, String key, long value) {
		prefs(file, context).edit().putLong(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return getString(DEFAULT_FILE, context, key, defValue);
	}

	public static String getString(String file, Context context, String key, String defValue) {
		try {
			return prefs(file, context).getString(key, defValue);
		} catch (ClassCastException e) {
			return defValue;
		}
	}

	public static void putString(Context context, String key, String value) {
		putString(DEFAULT_FILE, context, key, value);
	}

	public static void putString(String file, Context context, String key, String value) {
		prefs(file, context).edit().putString(key, value).apply();
	}

	/**
	 * Stores a Long, Integer, Boolean or Float as such and anything else as its text.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(DEFAULT_FILE, context).edit();
		if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	public static void remove(Context context, String key) {
		prefs(DEFAULT_FILE, context).edit().remove(key).apply();
	}
}
