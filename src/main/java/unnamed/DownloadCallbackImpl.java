/*
 * Bridges installed-app events to DownloadManager: a non-null added app or removed package name is
 * wrapped in a runnable and posted to the manager's handler, and nulls are dropped.
 */
package unnamed;

class DownloadCallbackImpl implements InstalledAppListener {
	final DownloadManager manager;

	DownloadCallbackImpl(DownloadManager downloadManager) {
		manager = downloadManager;
	}

	@Override
	public void onAppAdded(InstalledAppInfo item) {
		if (item != null) {
			manager.handler.post(new DeliverTaskRunnable(this, item));
		}
	}

	@Override
	public void onAppRemoved(String packageName) {
		
		if (packageName != null) {
			manager.handler.post(new DeliverErrorRunnable(this, packageName));
			
		}
		
	}
}
