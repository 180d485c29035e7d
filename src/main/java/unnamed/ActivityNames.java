/*
 * Every member is static and returns a fixed string literal, so there is no state to share and the
 * getters can be called in any order from any thread.
 */
package unnamed;

/**
 * Log tags of the screens: each getter gives the plain name of its screen.
 */
public final class ActivityNames {

    /**
     * The private constructor and the final class keep anyone from creating or extending an
     * instance; callers use only the static getters.
     */
    private ActivityNames() {
    }

    /**
     * Despite the class name, some tags name dialogs, fragments or views, as this one does.
     */
    public static String getAccessPointDialogName() {
        return "AccessPointDialog";
    }

    public static String getAccountProfileActivityName() {
        return "AccountProfileActivity";
    }

    public static String getAccountWebActivityName() {
        return "AccountWebActivity";
    }

    public static String getBarcodeScanActivityName() {
        return "BarcodeScanActivity";
    }

    public static String getConnectFragmentName() {
        return "ConnectFragment";
    }

    public static String getDownloadListActivityName() {
        return "DownloadListActivity";
    }

    public static String getFindFragmentName() {
        return "FindFragment";
    }

    public static String getFwAddAccountsActivityName() {
        return "FwAddAccountsActivity";
    }

    public static String getFwSelectAccountsActivityName() {
        return "FwSelectAccountsActivity";
    }

    public static String getMapActivityName() {
        return "MapActivity";
    }

    public static String getMineFragmentName() {
        return "MineFragment";
    }

    public static String getPicFragmentName() {
        return "PicFragment";
    }

    public static String getPlayGameActivityName() {
        return "PlayGameActivity";
    }

    public static String getSettingActivityName() {
        return "SettingActivity";
    }

    public static String getShareActivityName() {
        return "ShareActivity";
    }

    public static String getShowPicActivityName() {
        return "ShowPicActivity";
    }

    /**
     * The returned tag keeps the "New" suffix, so an equality check against "SpeedTestActivity"
     * would not match it.
     */
    public static String getSpeedTestActivityNewName() {
        return "SpeedTestActivityNew";
    }

    public static String getWebActivityName() {
        return "WebActivity";
    }

    public static String getNotificationProxyActivityName() {
        return "NotificationProxyActivity";
    }

    /**
     * The name of a list header, not of a screen, although it is stored alongside them.
     */
    public static String getFreeApListViewHeaderName() {
        return "FreeApListViewHeader";
    }
}
