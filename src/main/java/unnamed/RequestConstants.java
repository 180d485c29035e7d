package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Identity fields sent with every ad and ad-stats request. {@link #init} fills the device's own
 * values; the user's share info and token are set once the user is known.
 */
public class RequestConstants {

	/** Version of the ad-apps module sent as plugin_ver. */
	public static String PLUGIN_VER = "1.0.0";
	public static String MID = "";
	public static String UNIQUE_ID = "";
	public static String SHARE_INFO = "";
	public static String TOKEN = "";
	public static String IMEI = "";
	public static String MODEL = Build.MODEL == null ? "" : Build.MODEL;

	/**
	 * Fills MID (the device id) the first time.
	 */
	public static synchronized void init(Context context) {
		if (MID == null || MID.length() == 0) {
			MID = SystemUtils.getDeviceUniqueId(context.getApplicationContext());
		}
	}
}
