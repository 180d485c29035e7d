package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Answers the app's questions about the network: whether any connection is up, whether it is
 * Wi-Fi or mobile data, and what kind of mobile network it is. Every answer is read from
 * ConnectivityManager (or WifiManager for the Wi-Fi radio) at the time of the call.
 */
public class NetworkUtil {

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (context == null)
            return null;
        return (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The active network, or null when there is none (or no context).
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return null;
        try {
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same question as isConnected: is there a connected network right now.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * Same question as isConnected: can the app reach the network right now.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * True when the active, connected network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the active, connected network is mobile data.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True when a Wi-Fi network is connected, whether or not it is the active one.
     */
    public static boolean isWifiConnected(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * True when a connection the app can use is there (ChinaNet's login asks before it joins the
     * hotspot, so mostly over mobile data).
     */
    public static boolean isWifiAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * True when the mobile (cellular) network carries a connection.
     */
    public static boolean isCellularAvailable(Context context) {
        return isTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isTypeConnected(Context context, int type) {
        ConnectivityManager cm = getConnectivityManager(context);
        if (cm == null)
            return false;
        try {
            NetworkInfo info = cm.getNetworkInfo(type);
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the Wi-Fi radio is switched on (connected or not).
     */
    public static boolean isWifiEnabled(Context context) {
        if (context == null)
            return false;
        WifiManager wm = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            return wm != null && wm.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Password prefetching asks the server, so it needs a connected network.
     */
    public static boolean canPrefetch(Context context) {
        return isConnected(context);
    }

    /**
     * The user's mobile-data switch; see MobileDataUtil.
     */
    public static boolean isMobileDataEnabled(Context context) {
        return MobileDataUtil.isMobileDataEnabled(context);
    }

    /**
     * Asks for mobile data on or off; see MobileDataUtil for what Android still allows.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        MobileDataUtil.setMobileDataEnabled(context, enabled);
    }

    /**
     * The extra information of the active network (the access point name on mobile data, the
     * SSID on some Wi-Fi builds), or "" when there is none.
     */
    public static String getNetworkExtraInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || info.getExtraInfo() == null)
            return "";
        return info.getExtraInfo();
    }

    /**
     * The kind of connection sent to the servers as "nettype": "wifi", "2g", "3g", "4g", "5g",
     * "mobile" for another cellular kind, and "none" without a connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected())
            return "none";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "wifi";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return "mobile";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }
}
