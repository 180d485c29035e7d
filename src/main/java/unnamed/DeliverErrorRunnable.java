/*
 * Runnable posted to the manager's handler that hands a removed package name to
 * DownloadManager.dispatchMessage when the handler runs it.
 */
package unnamed;

class DeliverErrorRunnable implements Runnable {
	final DownloadCallbackImpl owner;
	final String packageName;

	DeliverErrorRunnable(DownloadCallbackImpl callback, String packageName) {
		owner = callback;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		owner.manager.dispatchMessage(packageName);
	}
}
