/*
 * Turns connection-manager events into messages on the owner's handler, using codes 0 to 3. Each
 * message first removes any pending message with the same code, then goes to the front of the
 * queue, so at most one message of each kind waits. Level changes skip the handler and call
 * notifyCode on the reporting thread.
 */
package unnamed;

import android.os.Message;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

class WifiEventPoster implements WifiConnectListener {

	final WifiController owner;

	WifiEventPoster(WifiController owner) {
		this.owner = owner;
	}

	@Override
	public void onStateChanged(WifiState state) {
		owner.handler.removeMessages(0);
		owner.handler.sendMessageAtFrontOfQueue(owner.handler.obtainMessage(0,
				state));
	}

	@Override
	public void onConnectFinished() {
		owner.handler.removeMessages(1);
		owner.handler.sendMessageAtFrontOfQueue(owner.handler.obtainMessage(1));
	}

	@Override
	public void onDisconnected() {
		owner.handler.removeMessages(3);
		owner.handler.sendMessageAtFrontOfQueue(owner.handler.obtainMessage(3));
	}

	@Override
	public void onConnectFailed(AccessPoint point, NBFailReason reason) {
		owner.handler.removeMessages(2);
		// The failure is wrapped together with the owner and sent as the message object.
		Message msg = owner.handler.obtainMessage(2, new ConnectFailure(owner,
				point, reason));
		owner.handler.sendMessageAtFrontOfQueue(msg);
	}

	@Override
	public void onLevelChanged(int level) {
		owner.notifyCode(level);
	}
}
