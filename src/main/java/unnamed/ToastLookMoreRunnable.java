/*
 * Shows a long toast on the bridge's context reading "lookMore", then the first string, then the
 * second, each skipped when null; for example, a null first and a second of b gives "lookMoreb".
 */
package unnamed;

import android.widget.Toast;

class ToastLookMoreRunnable implements Runnable {
	
    final ExternalBridge bridge;
    final String first;
    final String second;

	ToastLookMoreRunnable(ExternalBridge bridge, String first, String second)
	{
		this.bridge = bridge;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run()
	{
		Toast toast = Toast.makeText(bridge.context, "lookMore" + (this.first == null ? "" : this.first) + (this.second == null ? "" : this.second), Toast.LENGTH_LONG);
		toast.show();
	}
}
