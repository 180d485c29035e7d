package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network questions asked by the web bridge and the access point screens. The connection
 * answers are NetworkUtil's.
 */
public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return NetworkUtil.getActiveNetworkInfo(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * The Wi-Fi MAC address WifiManager reports (Android hides the real one from apps and gives
     * a fixed placeholder), or null when Wi-Fi gives no answer.
     */
    public static String getMacAddress(Context context) {
        if (context == null)
            return null;
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
