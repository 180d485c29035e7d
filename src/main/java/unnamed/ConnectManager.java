/*
 * Holds one shared connection client and tracks whether it is connected. connect() builds the
 * client with a ConnectListener, which sets the connected flag and reconnects using retryCount;
 * disconnect() and sendRequest() then act on that client.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

public class ConnectManager {
    private static final String TAG = UtilNames.getSsoUtilsName();
    private static ConnectManager instance = null;
    ConnectionClient connection;
    boolean connected = false;
    private final ConnectionListener listener = new ConnectListener(this);
    /**
     * Retry budget read and decremented by ConnectListener on each disconnect.
     */
    int retryCount = 3;

    /**
     * Creates the single shared instance on first call and returns the same one afterwards.
     */
    public static ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    public ConnectionClient getConnection() {
        return this.connection;
    }

    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Creates a new client on every call, replacing the previous reference, and passes it the
     * shared listener and the application's main looper; connected becomes true only when the
     * listener's onConnected runs.
     */
    public void connect() {
        Context c = Application.getContext();
        this.connection = new ConnectionClient(c, this.listener, c.getMainLooper(), "", "", "");
    }

    /**
     * Does nothing before connect() has created a client; otherwise the flag is cleared here
     * directly instead of waiting for a callback.
     */
    public void disconnect() {
        if (this.connection != null) {
            this.connection.disconnect();
            this.connected = false;
        }
    }

    /**
     * The request is sent whenever connect() has created a client.
     */
    public void sendRequest(AccountInfo accountInfo) {
        if (!this.connected) {
        }
        if (this.connection != null) {
            this.connection.send(accountInfo);
        }
    }
}
