/*
 * Delivers the manager's events on this handler's looper thread. Each message's what code selects
 * one notification and its obj carries the payload, so listener callbacks run on that thread.
 * Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class WifiEventHandler extends Handler
{
    final WifiConnectionManager manager;

    WifiEventHandler(WifiConnectionManager wifiConnectionManager)
    {
        manager = wifiConnectionManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 0:
                try {
                    // obj must be an Integer ordinal of WifiState. A null, non-Integer or
                    // out-of-range value is swallowed, and no listener hears about it.
                    WifiConnectionManager.dispatchStateChanged(manager, WifiState.values()[((Integer)msg.obj).intValue()]);
                } catch (Exception ex) {
                }
                break;

            case 1:
                manager.notifyListChanged();
                break;

            case 2:
                FailedConnection failedConnection = (FailedConnection) msg.obj;
                WifiConnectionManager.dispatchConnectFailure(manager, failedConnection.point, failedConnection.reason);
                break;

            case 3:
                manager.notifyDisconnected();
                break;

            case 4:
                WifiConnectionManager.dispatchNetworkEvent(manager, (Integer)msg.obj);
                break;

            case 5:
                manager.notifyScanFinished();
                break;
        }
    }
}
