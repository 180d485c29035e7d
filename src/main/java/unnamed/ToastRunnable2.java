/*
 * Shows the message as a long toast through the bridge's context each time the runnable is run.
 */
package unnamed;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
	
	final ExternalBridge bridge;
	final String message;

	ToastRunnable2(ExternalBridge bridge, String message)
	{
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(bridge.context, message, Toast.LENGTH_LONG);
		toast.show();
	}
}
