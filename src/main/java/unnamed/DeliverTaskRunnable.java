/*
 * Runnable posted to the manager's handler that hands an added app's AppInfo3 to
 * DownloadManager.dispatchTaskUpdate.
 */
package unnamed;

class DeliverTaskRunnable implements Runnable {
	final DownloadCallbackImpl owner;
	final AppInfo3 item;

	DeliverTaskRunnable(DownloadCallbackImpl callback, AppInfo3 item) {
		owner = callback;
		this.item = item;
	}

	@Override
	public void run() {
		owner.manager.dispatchTaskUpdate(item);
	}
}
