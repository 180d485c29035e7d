/*
 * Shows a long toast on the bridge's context reading "installApp" plus the detail, so a detail of
 * x gives "installAppx" and a null detail gives "installApp".
 */
package unnamed;

import android.widget.Toast;

class ToastInstallAppTextRunnable implements Runnable {
	
	final ExternalBridge bridge;
	final String detail;

	ToastInstallAppTextRunnable(ExternalBridge bridge, String detail)
	{
		this.bridge = bridge;
		this.detail = detail;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "installApp" + (this.detail == null ? "" : this.detail), Toast.LENGTH_LONG);
		toast.show();
	}
}
