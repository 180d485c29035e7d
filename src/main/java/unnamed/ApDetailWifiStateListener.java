/*
 * Ties the detail fragment's location updates to Wi-Fi state. When Wi-Fi is disabled or idle the
 * fragment's location listener is removed. On connect, updates are requested again with a 2000 ms
 * argument. The other callbacks do nothing.
 */
package unnamed;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ApDetailWifiStateListener implements WifiStateListener {

    final AccessPointDetailFragment fragment;

    public ApDetailWifiStateListener(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(WifiState state) {
        // States other than DISABLED, IDLE and CONNECTED leave the location listener as it is.
        if (state == WifiState.DISABLED || state == WifiState.IDLE) {
            LocationHelper.getInstance(fragment.getActivity()).removeListener(fragment, true);
        } else if (state == WifiState.CONNECTED) {
            AccessPointDetailFragment.requestLocationUpdates(fragment, 2000L, fragment);
        }
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectFailed(AccessPoint ap, NBFailReason reason) {
    }

    @Override
    public void onNetworkEvent(int nid) {
    }

    @Override
    public void onServiceReady() {
    }
}
