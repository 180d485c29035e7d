/*
 * Callbacks DownloadManager fires when a download starts, progresses, finishes or fails, and when
 * a package is removed.
 */
package unnamed;

public interface DownloadListener4 {
	void onDownloadStart(DownloadInfo2 item);
	void onDownloadProgress(DownloadInfo2 item);
	void onDownloadFinished(DownloadInfo2 item);
	void onDownloadRemoved(String packageName);
	void onDownloadError(DownloadInfo2 item);
}
