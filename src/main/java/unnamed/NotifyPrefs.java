package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class NotifyPrefs {

	/**
	 * The context argument is ignored; the store always comes from AppGlobals.appContext.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return AppGlobals.appContext.getApplicationContext().getSharedPreferences(
						"hongbao_notify_pref",
				Context.MODE_MULTI_PROCESS);
	}

	public static String getString4(Context context, String key, String defValue) {
		return NotifyPrefs.getPrefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = NotifyPrefs.getPrefs(context).edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread.
		editor.commit();
	}
}
