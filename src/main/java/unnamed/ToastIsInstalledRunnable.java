/*
 * Shows a long toast on the bridge's context reading "isInstalled" plus the detail, so a detail of
 * x gives "isInstalledx" and a null detail adds nothing.
 */
package unnamed;

import android.widget.Toast;

class ToastIsInstalledRunnable implements Runnable {
	
    final ExternalBridge bridge;
    final String detail;

	ToastIsInstalledRunnable(ExternalBridge bridge, String detail)
	{
		this.bridge = bridge;
		this.detail = detail;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "isInstalled" + (this.detail == null ? "" : this.detail), Toast.LENGTH_LONG);
		toast.show();
	}
}
