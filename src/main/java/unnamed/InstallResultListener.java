package unnamed;

/**
 * Told whether an APK install finished with the app installed.
 */
interface InstallResultListener {
    void onInstallResult(boolean isSuccess);
}
