/*
 * Turns access-point list events into manager notifications: scan finished and data changed both
 * reach listeners' onConnectFinished, and an RSSI change reaches onDisconnected.
 */
package unnamed;

class StateListenerAdapter implements StateListener {
    final WifiConnectManager owner;

    StateListenerAdapter(WifiConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void onScanFinished() {
        owner.notifyConnectSuccess();
    }

    @Override
    public void onRssiChanged() {
        owner.notifyDisconnected();
    }

    @Override
    public void onDataChanged() {
        owner.notifyConnectFinished();
    }
}
