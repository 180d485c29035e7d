/*
 * Static helpers for a Wi-Fi connection: reporting an access statistic together with location, and
 * keeping the connected SSID and access mode in preferences under fixed keys. saveConnectedSsid
 * and clearConnectedSsid write the connected_ssid key, which needsRestore compares with the live
 * SSID.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

public class WifiSessionStore implements OperatorStrategy{
    private static final String logTag = UtilNames.getOperatorUtilName();

    /**
     * 发送 wifi连接统计，所加参数：
     * <br/>ssid
     * <br/>bssid
     * <br/>latitude（lat）
     * <br/>longitude（lon)
     */
    static public void reportAccess(Context context, AccessPoint ap,int statType) {
        if(ap == null){
            return;
        }
        String ssid = ap.ssid();
        String bssid = ap.bssid();
        // Skips the report only when both ssid and bssid are empty; if just one of them is empty,
        // the report is still sent.
        if(TextUtils.isEmpty(ssid) && TextUtils.isEmpty(bssid)){
            return;
        }

        // Coordinates are turned into strings and passed with longitude before latitude.
        String lat = String.valueOf(LocationStore.getLatitude(context));
        String lon = String.valueOf(LocationStore.getLongitude(context));
        AccessReporter.getInstance().sendFailInfoSimple(context, ssid, bssid, lon, lat, statType);
    }

    /**
     * True only when the current SSID is non-empty and equals the saved one; a cleared, empty
     * saved value never matches.
     */
    public static boolean needsRestore(Context ctx) {
        String lastSsid = PrefsUtil.getString(ctx, "connected_ssid", "");
        String curSsid = DnsServerList.getWifiSsid(ctx);
        Logger.d(logTag, "needRestore lastSsid: " + lastSsid + " curSsid: " + curSsid);

        if (TextUtils.isEmpty(curSsid) || !curSsid.equals(lastSsid)) {
            return false;
        }
        return true;
    }

    public static void saveConnectedSsid(Context ctx, AccessPoint ap) {
        if (ap != null) {
            PrefsUtil.putString(ctx, "connected_ssid", ap.ssid());
        }
    }

    public static void clearConnectedSsid(Context ctx) {
        PrefsUtil.putString(ctx, "connected_ssid", "");
    }

    /**
     * Writes nothing unless ctx, session and mode are all present. With session s1 and mode m, the
     * stored string is {"session_id":"s1","mode":"m"}.
     */
    public static void saveAccessMode(Context ctx, String session,
                                      String mode) {
        if (ctx != null && !TextUtils.isEmpty(session)
                && !TextUtils.isEmpty(mode)) {
            PrefsUtil.putString(
                    ctx,
                    "cmcc_access_mode",
                    String.format(
                            "{\"session_id\":\"%1$s\",\"mode\":\"%2$s\"}",
                            session, mode));
        }
    }
}
