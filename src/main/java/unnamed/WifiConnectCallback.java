/*
 * Receives supplier events for a RouterTask and forwards them to the task's handler. Message 2 is
 * connect success, 3 is connect error with code and text, 1 is disconnect success, and 0 is
 * disconnect error with text. Connect events are dropped once the task's finishFlag reports
 * finished; otherwise the timeout is cancelled before forwarding. Disconnect events are always
 * forwarded, and the handle methods carry out each outcome on the strategy.
 */
package unnamed;

import com.evtatix.sdk.IWifiinWifiCallback;

class WifiConnectCallback implements IWifiinWifiCallback {
    final RouterTask owner;

    WifiConnectCallback(RouterTask routertask) {
        super();
        owner = routertask;
    }

    public void wifiFound() {
        LogHelper.log(ChinaMobileStrategy.TAG, "wifiFound");
    }

    public void onConnectSuccess() {
        // A null finishFlag also lets the event through.
        if (owner.finishFlag == null || !owner.finishFlag.isFinished()) {
            owner.cancelTimeout();
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(2);
            }
        }
    }

    final void handleConnectSuccess() {
        LogHelper.log(ChinaMobileStrategy.TAG, "onConnectSuccess");
        // Timing starts before success 3015 is posted in section 3.
        owner.owner.startTiming();
        owner.owner.postResult(3, 3015, "", true);
        owner.reportRouting("", "");
    }

    public void onConnectError(int i, String s) {
        if (owner.finishFlag == null || !owner.finishFlag.isFinished()) {
            owner.cancelTimeout();
            if (owner.handler != null) {
                owner.handler.obtainMessage(3, i, 0, s).sendToTarget();
            }
        }
    }

    final void handleConnectFailure(int i, String s) {
        LogHelper.log(ChinaMobileStrategy.TAG, "Connect error, code : " + i + " msg : " + s);
        owner.onConnectFailed(i);
    }

    public void onDisconnectSuccess() {
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(1);
        }
    }

    final void handleDisconnectSuccess() {
        LogHelper.log(ChinaMobileStrategy.TAG, "Disconnect success");
        // Timing stops first, then the heartbeat and the cached card for this ssid are dropped,
        // and only then is offline success 3016 posted.
        owner.owner.stopTiming(true);
        if (owner.owner.mAccessPoint != null) {
            HeartbeatManager.removeHeartbeat(owner.owner.mAccessPoint.ssid());
        }
        if (owner.owner.session != null) {
            CardInfoCache.deleteCardInfo(owner.owner.session.ssid);
        }
        owner.owner.postResult(4, 3016, "", true);
    }

    public void onDisconnectError(String s) {
        LogHelper.log(ChinaMobileStrategy.TAG, "Disconnect error msg : " + s);
        if (owner.handler != null) {
            owner.handler.obtainMessage(0, 0, 0, s).sendToTarget();
        }
    }

    final void handleDisconnectFailure(int i, String s) {
        // Stops timing, posts offline failure 3017 and removes the saved network.
        owner.owner.stopTiming(false);
        owner.owner.postResult(4, 3017, null, false);
        owner.owner.removeNetwork();
    }

    public void wifiLose() {
        LogHelper.log(ChinaMobileStrategy.TAG, "wifiLose");
    }
}
