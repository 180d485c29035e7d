/*
 * One method per download or install state; ApullDownloadManager.notifyStatusChange picks the
 * method by its numeric state, 1 through 13 in declaration order, and ApkManagerCallback
 * implements it.
 */
package unnamed;

public interface ApkStatusCallback {
    void onDownload(DownloadTask task);

    void onDownloading(DownloadTask task);

    void onUpdateProgress(DownloadTask task);

    void onDownloadPaused(DownloadTask task);

    void onDownloadCanceled(DownloadTask task);

    void onDownloadDeleted(DownloadTask task);

    void onDownloadFailed(DownloadTask task);

    void onDownloadFinished(DownloadTask task);

    void onInstall(DownloadTask task);

    void onInstalling(DownloadTask task);

    void onInstallFailed(DownloadTask task);

    void onInstallFinished(DownloadTask task);

    void onApkOpened(DownloadTask task);

}
