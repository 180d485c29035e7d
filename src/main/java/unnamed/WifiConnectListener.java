/*
 * Callbacks WifiConnectManager sends to registered listeners; onConnectFinished also follows each
 * onConnectFailed relayed from a failed connect.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public interface WifiConnectListener {
    public void onStateChanged(WifiState state);

    public void onLevelChanged(int level);

    public void onConnectFailed(AccessPoint ap, NBFailReason reason);

    public void onDisconnected();

    public void onConnectFinished();
}
