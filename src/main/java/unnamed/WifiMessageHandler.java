/*
 * Dispatches messages by what to WifiController's notify methods on this handler's thread: 0
 * state, 1 start, 3 stop, 5 done and 2 connect failure. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class WifiMessageHandler extends Handler {

	final WifiController owner;

	WifiMessageHandler(WifiController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0: {
			owner.notifyState((WifiState) message.obj);
			break;
		}
		case 1: {
			owner.notifyStart();
			break;
		}
		case 3: {
			owner.notifyStop();
			break;
		}
		case 5: {
			owner.notifyDone();
			break;
		}
		case 2: {
			ConnectFailure cf = (ConnectFailure) message.obj;
			owner.notifyConnectFailed(cf.point, cf.reason);
		}
		}
	}

}
