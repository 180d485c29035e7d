/*
 * Per-url bookkeeping held in ApullDownloadManager.tasks: the task, its shared DownloadInfo, the
 * listener, the current runnable and the retry count.
 */
package unnamed;

class DownloadRecord {

    public DownloadTask task;
    public DownloadInfo downloadInfo;
    public ManagerDownloadListener listener;
    public DownloadThread downloadRunnable;
    public int retryCount;

    final ApullDownloadManager manager;
    DownloadRecord(ApullDownloadManager manager) {
        this.manager = manager;
    }
}
