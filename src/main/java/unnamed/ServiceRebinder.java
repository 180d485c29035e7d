/*
 * Restarts the wifi service and binds to it again; WifiServiceConnection posts it after a
 * disconnect, and any failure is swallowed.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.utils.Logger;

class ServiceRebinder implements Runnable {

	private Context context;

	public ServiceRebinder(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		Logger.d(WifiServiceClient.TAG, "rebind service");
		try {
			context.startService(WifiServiceClient.createIntent(context));
			WifiServiceClient.bindService(context);
		} catch (Throwable throwable) {
		}
	}
}
