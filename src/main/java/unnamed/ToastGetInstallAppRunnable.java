/*
 * Shows a long toast on the bridge's context with the fixed prefix written below and the detail
 * appended; a null detail shows only the prefix.
 */
package unnamed;

import android.widget.Toast;

class ToastGetInstallAppRunnable implements Runnable {
	
	final ExternalBridge bridge;
	final String detail;

	ToastGetInstallAppRunnable(ExternalBridge bridge, String detail)
	{
		this.bridge = bridge;
		this.detail = detail;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, new StringBuilder("getInstatllApp").append(this.detail == null ? "" : this.detail).toString(), Toast.LENGTH_LONG);
		toast.show();
	}
}
