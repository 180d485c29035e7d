/*
 * Bundles a failed access point and its reason so that one handler message can carry both to
 * WifiMessageHandler.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

class ConnectFailure {

	final WifiController owner;
	public AccessPoint point;
	public NBFailReason reason;

	ConnectFailure(WifiController owner, AccessPoint point, NBFailReason reason) {
		this.owner = owner;
		this.point = point;
		this.reason = reason;
	}
}
