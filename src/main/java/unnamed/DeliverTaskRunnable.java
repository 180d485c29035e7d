/*
 * Runnable that, when run, hands one installed-app record to dispatchTaskUpdate on the callback's
 * DownloadManager.
 */
package unnamed;

class DeliverTaskRunnable implements Runnable {
	final DownloadCallbackImpl owner;
	final InstalledAppInfo item;

	DeliverTaskRunnable(DownloadCallbackImpl callback, InstalledAppInfo item) {
		owner = callback;
		this.item = item;
	}

	@Override
	public void run() {
		owner.manager.dispatchTaskUpdate(item);
	}
}
