/*
 * Shows a long toast reading "installApp" on the bridge's context when run, with no detail added.
 */
package unnamed;

import android.widget.Toast;

class ToastInstallAppRunnable implements Runnable {
	
	final ExternalBridge bridge;

	ToastInstallAppRunnable(ExternalBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "installApp", Toast.LENGTH_LONG);
		toast.show();
	}
}
