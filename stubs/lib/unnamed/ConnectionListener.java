/*
 * Stand-in for the outside accounts SDK's single sign-on connection callback (no public package).
 */
package unnamed;

public interface ConnectionListener {

    void onConnected();

    void onDisconnected();

    void onConnectFailed(int error);
}
