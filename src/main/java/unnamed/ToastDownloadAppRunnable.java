/*
 * Shows a long toast on the bridge's context reading "downloadApp" followed by the detail, or by
 * nothing when the detail is null.
 */
package unnamed;

import android.widget.Toast;

class ToastDownloadAppRunnable implements Runnable {
	
	final ExternalBridge bridge;
	final String detail;

	ToastDownloadAppRunnable(ExternalBridge bridge, String detail)
	{
		this.bridge = bridge;
		this.detail = detail;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "downloadApp" + (this.detail == null ? "" : this.detail), Toast.LENGTH_LONG);
		toast.show();
	}
}
