/*
 * WiFi connection listener for an NBTestView that forwards only state changes to the view through
 * NBTestView.updateState. Connect failure, finish, disconnect and level callbacks do nothing.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBTestView;
import com.qihoo.freewifi.wifi.AccessPoint;

public class NBTestViewListener implements WifiConnectListener {
	final NBTestView view;

	public NBTestViewListener(NBTestView view) {
		this.view = view;
	}

	@Override
	public void onConnectFailed(AccessPoint ap, NBFailReason reason) {
	}

	@Override
	public void onConnectFinished() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onLevelChanged(int level) {
	}

	@Override
	public void onStateChanged(WifiState state) {
		NBTestView.updateState(view, state);
	}
}
