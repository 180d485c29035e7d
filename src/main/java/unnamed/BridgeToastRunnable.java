package unnamed;

import android.widget.Toast;

class BridgeToastRunnable implements Runnable {
	
	final ExternalBridge bridge;
	final String message;

	BridgeToastRunnable(ExternalBridge bridge, String message)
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
