/*
 * Records whether any HQ config task failed. When all tasks end, it passes that flag to
 * cleanupOld, releases the downloader and clears the field so downloadHqWifi can start a new
 * batch.
 */
package unnamed;

/**
 * FreeWifiSDK
 * 下载HQ配置监听器
 */
class ConfigDownloadListener extends TaskListenerAdapter {

    final ConfigManager owner;
    private boolean downloadFailed;

    ConfigDownloadListener(ConfigManager owner) {
        this.owner = owner;
        this.downloadFailed = false;
    }

    @Override
    public void onError(int errType, int errCode, String errMsg) {
        downloadFailed = true;
    }

    @Override
    public void onAllDone() {
        owner.cleanupOld(downloadFailed);
        owner.configDownloader.release();
        owner.configDownloader = null;
    }
}
