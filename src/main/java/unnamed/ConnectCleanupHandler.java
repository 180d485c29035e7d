/*
 * Runs the delayed cleanup of system Wi-Fi configurations that WifiConnectManager schedules: a
 * message with what 12 calls cleanConfiguredNetworks with the attached access point, or null when
 * none was attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.wifi.AccessPoint;

class ConnectCleanupHandler extends Handler {
    final WifiConnectManager owner;

    ConnectCleanupHandler(WifiConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 12:
            AccessPoint ap = null;
            if (msg.obj != null) {
                ap = (AccessPoint) msg.obj;
            }

            owner.cleanConfiguredNetworks(ap);
            break;
        }
    }
}
