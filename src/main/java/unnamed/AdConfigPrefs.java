package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdConfigPrefs {

	/**
	 * Two separate stores: the app-default preferences and the private "ad_config" file.
	 */
	public static SharedPreferences getDefaultPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppGlobals.appContext);
	}
	
	public static SharedPreferences getAdConfigPrefs() {
		return AppGlobals.appContext.getSharedPreferences("ad_config",
					Context.MODE_PRIVATE);
	}
	
	public static void putLong2(String key, long value) {
		// commit writes synchronously on the calling thread.
		getAdConfigPrefs().edit().putLong(key, value).commit();
	}

	public static long getLong3(String key, long defaultValue) {
		return getAdConfigPrefs()
				.getLong(key, defaultValue);
	}
}
