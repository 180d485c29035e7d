package unnamed;

/**
 * Forwards NbListManager events to the owner's listeners. onSuccess and onFinish both end in
 * onConnectFinished.
 */
class StateListenerAdapter implements StateListener {
    final WifiConnectManager owner;

    StateListenerAdapter(WifiConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.notifyConnectSuccess();
    }

    @Override
    public void onDisconnected() {
        owner.notifyDisconnected();
    }

    @Override
    public void onFinish() {
        owner.notifyConnectFinished();
    }
}
