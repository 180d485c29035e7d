/*
 * Fixed name strings handed out through static getters, with no state, so each call returns the
 * same literal. Most getters return the part of their own name between get and Name, as
 * getTimeManagerName gives "TimeManager". getFileManagerName, getFuncSpName and getLogTag break
 * that pattern, so their values cannot be derived from the method names.
 */
package unnamed;

/**
 * Log tags and names of the helper classes: each getter gives a plain name.
 */
public final class ClassNames {

    /**
     * Not instantiable; all members are static.
     */
    private ClassNames() {
    }

    public static String getAccessPointName() {
        // String literals are interned, so every caller receives the same String instance.
        return "AccessPoint";
    }

    public static String getAccountInfoName() {
        return "AccountInfo";
    }

    public static String getAlarmReceiverName() {
        return "AlarmReceiver";
    }

    public static String getAppDownloadManagerName() {
        return "AppDownloadManager";
    }

    public static String getAsyncRequestName() {
        return "AsyncRequest";
    }

    public static String getBlackListName() {
        return "BlackList";
    }

    public static String getCollectFuncName() {
        return "CollectFunc";
    }

    public static String getCollectPopName() {
        return "CollectPop";
    }

    public static String getCollectSmartPopName() {
        return "CollectSmartPop";
    }

    public static String getCrashHandlerName() {
        return "CrashHandler";
    }

    public static String getCrashLogUploadName() {
        return "CrashLogUpload";
    }

    public static String getDownloadItemName() {
        return "DownloadItem";
    }

    /** Folder name of the downloads on external storage (DownloadStorage). */
    public static String getFileManagerName() {
        // Unlike its neighbours, this value is not the stem of the method name.
        return "download";
    }

    public static String getFloatNotificationManagerName() {
        return "FloatNotificationManager";
    }

    public static String getFreeWifiSDKName() {
        return "FreeWifiSDK";
    }

    public static String getFreeWifiSQLiteOpenHelperCallbacksName() {
        return "FreeWifiSQLiteOpenHelperCallbacks";
    }

    /** Name space of the shared-pref store. */
    public static String getFuncSpName() {
        // Another value that differs from the getter's name.
        return "sharedpref";
    }

    public static String getLogTag() {
        // This is the only getter without a Name suffix, and its tag matches none of the
        // class-style names around it.
        return "MergeMac";
    }

    public static String getLoggerName() {
        return "Logger";
    }

    /**
     * The NB prefix is returned exactly as written in the method name.
     */
    public static String getNBAutoConnectManagerName() {
        return "NBAutoConnectManager";
    }

    public static String getNBConnectManagerName() {
        return "NBConnectManager";
    }

    public static String getNBListManagerName() {
        return "NBListManager";
    }

    public static String getNBManagerName() {
        return "NBManager";
    }

    public static String getNBNetCheckName() {
        return "NBNetCheck";
    }

    public static String getNBNetCheckSecurityTaskName() {
        return "NBNetCheckSecurityTask";
    }

    public static String getNBWiFiManagerName() {
        return "NBWiFiManager";
    }

    public static String getNBWiFiMonitorName() {
        return "NBWiFiMonitor";
    }

    public static String getNoticeBuilderName() {
        return "NoticeBuilder";
    }

    public static String getNoticeDBManagerName() {
        return "NoticeDBManager";
    }

    public static String getSyncConfigName() {
        return "SyncConfig";
    }

    public static String getTimeManagerName() {
        return "TimeManager";
    }

    public static String getWifiDatabaseName() {
        return "WifiDatabase";
    }

    public static String getWifiName() {
        return "Wifi";
    }

    public static String getWifiNotificationName() {
        return "WifiNotification";
    }
}
