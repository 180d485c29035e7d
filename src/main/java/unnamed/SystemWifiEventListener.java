/*
 * Translates system Wi-Fi callbacks into actions on ConnectStrategyManager, using its state
 * monitor, message handler and scheduling methods. Network and supplicant changes either resync
 * the controller's state, schedule a loop or check, or report a connection or an authentication
 * failure.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.qihoo.freewifi.utils.AndroidUtil;

class SystemWifiEventListener extends WifiEventListener {
	final ConnectStrategyManager controller;

	SystemWifiEventListener(ConnectStrategyManager controller) {
		this.controller = controller;
	}

	@Override
	public void onWifiStateChanged(int wifiState) {
		LogHelper.log(ConnectStrategyManager.tag, "onWifiStateChanged: " + wifiState);
		// Only state 3 refreshes controller.state from the monitor before notifying; 0, 1 and 2
		// are only forwarded, and any other value is dropped.
		if (wifiState == 3) {
			controller.state = controller.stateMonitor.getWifiState();
			controller.notifyCode(wifiState);
		} else {
			if (wifiState == 2 || wifiState == 0 || wifiState == 1) {
				controller.notifyCode(wifiState);
			}
		}
	}

	@Override
	public void onNetworkChanged(NetworkInfo networkInfo) {
		LogHelper.log(ConnectStrategyManager.tag,
				"onNetworkStateChanged: " + networkInfo.getState());

		if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			// On newer releases the monitor's own state decides the action: a connection still in
			// progress keeps looping, and a completed one is reported directly. Older releases
			// just schedule a check.
			if (AndroidUtil.isUpper50()) {
				WifiState state = controller.stateMonitor.getWifiState();

				if ((WifiState.CONNECTING_AUTH == state)
						|| (WifiState.CONNECTING_IPADDR == state)) {
					controller.scheduleLoop();
				} else if ((WifiState.CONNECTED == state)) {
					// A pending 70001 message is removed before CONNECTED is reported, so it
					// cannot fire afterward.
					if (controller.handler.hasMessages(70001)) {
						controller.handler.removeMessages(70001);
					}
					controller.onSystemStateChanged(WifiState.CONNECTED);
				}
			} else {
				controller.scheduleCheck();
			}
		} else {
			// Other network states, such as CONNECTING, are ignored here.
			if ((networkInfo.getState() == NetworkInfo.State.DISCONNECTING)
					|| (networkInfo.getState() == NetworkInfo.State.DISCONNECTED)) {
				controller.syncState();
			}
		}
	}

	@Override
	public void onSupplicantChanged(SupplicantState supplicantState, int error) {
		LogHelper.log(ConnectStrategyManager.tag, "onSupplicantStateChanged: "
				+ supplicantState);

		// Null and idle supplicant states carry no progress, so they are ignored.
		if ((supplicantState == null)
				|| (supplicantState == SupplicantState.INACTIVE)
				|| (supplicantState == SupplicantState.INVALID)
				|| (supplicantState == SupplicantState.UNINITIALIZED)) {
			return;
		}
		if ((supplicantState == SupplicantState.FOUR_WAY_HANDSHAKE)
				|| (supplicantState == SupplicantState.GROUP_HANDSHAKE)) {
			LogHelper.log(ConnectStrategyManager.tag,
					"onSupplicantStateChanged remove MSG_WAIT_HANGS_GROUP");
			// Message 31 is cancelled once either handshake phase is reached.
			controller.handler.removeMessages(31);
		}

		switch (WifiInfo.getDetailedStateOf(supplicantState)) {
		case CONNECTING:
		case AUTHENTICATING:
		case OBTAINING_IPADDR:
			controller.syncState();
			break;
		case DISCONNECTED:
			// A disconnect reports an authentication failure only when error equals 1; otherwise
			// it is ignored.
			if (error == 1)
				controller.onAuthenticateFail();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigChanged() {
	}

	@Override
	public void onLinkChanged() {
	}
}
