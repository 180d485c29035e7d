/*
 * Carries an access point and its failure reason from the service callback to WifiEventHandler as
 * a single message payload.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

class FailedConnection
{
    public NBFailReason reason;
    public AccessPoint point;
    final WifiConnectionManager manager;

    FailedConnection(WifiConnectionManager wifiConnectionManager, AccessPoint ap, NBFailReason reason)
    {
        manager = wifiConnectionManager;
        this.point = ap;
        this.reason = reason;
    }
}
