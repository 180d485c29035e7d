package unnamed;

/**
 * Download lifecycle callbacks. Removal reports only a package name, since no download item
 * accompanies it.
 */
public interface AppDownloadListener {
	void onDownloadStart(AppDownloadItem item);
	void onDownloadProgress(AppDownloadItem item);
	void onDownloadFinished(AppDownloadItem item);
	void onDownloadRemoved(String packageName);
	void onDownloadError(AppDownloadItem item);
}
