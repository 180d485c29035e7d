/*
 * Connection callbacks for the service. On connect they publish the bound service in
 * WifiServiceBinder2 and pass it to the manager; on disconnect they clear it and schedule a
 * rebind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo.freewifi.utils.Logger;

final class WifiServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		WifiServiceBinder2.service = WifiServiceStub.asInterface(iBinder);

		WifiServiceBinder2.router.attachService(WifiServiceBinder2.service);
		Logger.d(WifiServiceBinder2.TAG, "service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Logger.d(WifiServiceBinder2.TAG, "service disconnected");
		WifiServiceBinder2.service = null;
		// Removing pending callbacks first keeps at most one rebind pending when disconnects
		// repeat.
		WifiServiceBinder2.handler.removeCallbacks(WifiServiceBinder2.rebinder);
		WifiServiceBinder2.handler.post(WifiServiceBinder2.rebinder);
	}
}
