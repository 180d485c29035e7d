/*
 * Stand-in for the outside push messaging client of the Wi-Fi service (not served by any package
 * registry, and no push server is part of the local stand-ins). It keeps the session state the
 * service asks about: connect opens a session, disconnect closes it. No server sends messages, so
 * the callback is never called.
 */
package unnamed;

public class PushClient {
    private final MessageCallback callback;
    private boolean connected;

    public PushClient(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens a session with the given options. Connecting again while connected keeps the session.
     */
    public synchronized void connect(PushOptions options) {
        connected = true;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /**
     * Closes the session on request; this is no lost connection, so the callback is not told.
     */
    public synchronized void disconnect() {
        connected = false;
    }
}
