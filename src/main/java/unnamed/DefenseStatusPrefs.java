package unnamed;

import android.text.TextUtils;

public class DefenseStatusPrefs {

	private static String cachedVersion = null;
	
	/**
	 * Read once. The default "0.0.0" is not empty, so later changes to the preference are never
	 * seen.
	 */
	public static String getVersion() {
		if (TextUtils.isEmpty(cachedVersion)) {
			cachedVersion = AdConfigPrefs.getDefaultPrefs().getString("ms_cur_ver", "0.0.0");
		}
		return cachedVersion;
	}
		
	public static void setLastCheckTime(long t) {
		AdConfigPrefs.putLong2("key_defense_hongbao_status_last_check_json", t);
	}

	/**
	 * Returns 0 when no check time has ever been saved.
	 */
	public static long getLastCheckTime() {
		return AdConfigPrefs.getLong3("key_defense_hongbao_status_last_check_json", 0L);
	}
	
	public static void setLastAccsFailReportTime(long t) {
		AdConfigPrefs.putLong2("key_defense_hongbao_accs_status_fail_last_report", t);
	}

	public static long getLastAccsFailReportTime() {
		return AdConfigPrefs.getLong3("key_defense_hongbao_accs_status_fail_last_report", 0L);
	}	
}
