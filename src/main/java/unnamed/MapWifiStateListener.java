package unnamed;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Wi-Fi events for the nearby map: once a Wi-Fi connection is up, the points are fetched if the
 * map has none yet (for example after an offline start).
 */
public class MapWifiStateListener implements WifiStateListener {
    final MapActivity activity;

    public MapWifiStateListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiState state) {
        if (state == WifiState.CONNECTED && !activity.isFinishing() && activity.freeApList.isEmpty()) {
            MapActivity.fetchNearbyAps(activity);
        }
    }

    @Override
    public void onConnectFailed(AccessPoint point, NBFailReason reason) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onNetworkEvent(int event) {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onServiceReady() {
    }
}
