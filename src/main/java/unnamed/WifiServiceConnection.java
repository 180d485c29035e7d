/*
 * Android binding callback for WifiService. On connect it stores the service proxy in
 * WifiServiceClient and hands it to the router. On disconnect it clears the proxy and posts the
 * rebinder to restart and rebind the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo.freewifi.utils.Logger;

final class WifiServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		WifiServiceClient.service = WifiServiceStub.asInterface(iBinder);

		WifiServiceClient.router.attachService(WifiServiceClient.service);
		Logger.d(WifiServiceClient.TAG, "service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Logger.d(WifiServiceClient.TAG, "service disconnected");
		WifiServiceClient.service = null;
		// Removing the rebinder before posting keeps at most one rebind pending.
		WifiServiceClient.handler.removeCallbacks(WifiServiceClient.rebinder);
		WifiServiceClient.handler.post(WifiServiceClient.rebinder);
	}
}
