/*
 * Shows a long toast on the bridge's context reading "launchApp" followed by the detail, or
 * "launchApp" alone when the detail is null.
 */
package unnamed;

import android.widget.Toast;

class ToastLaunchAppRunnable implements Runnable
{
	final ExternalBridge bridge;
	final String detail;

	ToastLaunchAppRunnable(ExternalBridge bridge, String detail)
	{
		this.bridge = bridge;
		this.detail = detail;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "launchApp" + (this.detail == null ? "" : this.detail), Toast.LENGTH_LONG);
		toast.show();
	}
}
