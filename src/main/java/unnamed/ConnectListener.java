/*
 * Connection callbacks that keep ConnectManager's connected flag in step with the client and
 * reconnect after disconnects while retries remain.
 */
package unnamed;

class ConnectListener implements ConnectionListener {
    final ConnectManager manager;

    ConnectListener(ConnectManager connectManager) {
        this.manager = connectManager;
    }

    @Override
    public void onConnectFailed(int error) {
        this.manager.connected = false;
        String str = "" + error;
    }

    @Override
    public void onDisconnected() {
        this.manager.connected = false;
        // Each disconnect uses one retry. Starting from 3, reconnects happen at 2, 1 and 0, and
        // the fourth disconnect leaves retryCount at -1 with no reconnect.
        this.manager.retryCount--;
        if (this.manager.retryCount >= 0) {
            StringBuilder append = new StringBuilder().append("");
            append.append("");
            append.toString();
            this.manager.connection.connect();
        }
    }

    @Override
    public void onConnected() {
        this.manager.connected = true;
    }
}
