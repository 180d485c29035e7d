package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.qihoo.freewifi.utils.Logger;

/**
 * The mobile-data switch: reading it, asking for it, and whether mobile data carries the
 * active connection.
 */
public class MobileDataUtil {

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null)
            return null;
        return (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The user's mobile-data switch. TelephonyManager answers when the app may ask it; otherwise
     * the global "mobile_data" setting is read (1 = on).
     */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null)
            return false;
        try {
            return tm.isDataEnabled();
        } catch (Exception e) {
            try {
                return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    /**
     * Asks to switch mobile data on or off. Since Android 5 only system apps (MODIFY_PHONE_STATE)
     * may switch mobile data; on SDK 35 an ordinary app is refused with a SecurityException,
     * which is swallowed here, so the call then leaves the state as it was and does no harm.
     * Callers then go on with whatever network there is.
     */
    @SuppressWarnings("deprecation")
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null)
            return;
        try {
            tm.setDataEnabled(enabled);
        } catch (Exception e) {
            Logger.d("MobileDataUtil", "mobile data can't be switched by this app: " + e);
        }
    }

    /**
     * True when mobile data carries the active, connected network.
     */
    public static boolean isMobileDataActive(Context context) {
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
