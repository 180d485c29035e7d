/*
 * Callbacks the manager delivers to registered listeners. All but onServiceReady arrive through
 * WifiEventHandler; onServiceReady comes from attachService or at registration.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public abstract interface WifiStateListener
{
    public abstract void onConnectFailed(AccessPoint paramAccessPoint, NBFailReason paramNBFailReason);

    public abstract void onDisconnected();

    public abstract void onListChanged();

    public abstract void onNetworkEvent(int paramInt);

    public abstract void onScanFinished();

    public abstract void onServiceReady();

    public abstract void onStateChanged(WifiState paramGWifiState);
}
