package unnamed;

/**
 * Log tags of the utility classes: each getter gives a plain name.
 */
public final class UtilNames {

    private UtilNames() {
    }

    public static String getCacheCardUtilName() {
        return "CacheCardUtil";
    }

    public static String getDownloadUtilsName() {
        return "DownloadUtils";
    }

    public static String getHeartbeatUtilsName() {
        return "HeartbeatUtils";
    }

    public static String getInfoUploadUtilsName() {
        return "InfoUploadUtils";
    }

    public static String getLocalAppUtilsName() {
        return "LocalAppUtils";
    }

    public static String getOpenUtilName() {
        return "OpenUtil";
    }

    public static String getOperatorUtilName() {
        return "OperatorUtil";
    }

    public static String getPCWifiUtilName() {
        return "PCWifiUtil";
    }

    public static String getSignUtilsName() {
        return "SignUtils";
    }

    public static String getSsoUtilsName() {
        return "SsoUtils";
    }

    public static String getStatisticsUtilName() {
        return "StatisticsUtil";
    }

    public static String getTimecardUtilsName() {
        return "TimecardUtils";
    }

    public static String getUpgradeUtilsName() {
        return "UpgradeUtils";
    }
}
