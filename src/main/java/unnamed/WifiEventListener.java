/*
 * Base class with empty callbacks for Wi-Fi broadcast events; subclasses override only what they
 * need and register with WifiReceiverManager.addListener.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;

public class WifiEventListener {

    public void onWifiStateChanged(int state) {
    }

    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    public void onScanResults() {
    }

    public void onSupplicantChanged(SupplicantState supplicantState, int error) {
    }

    public void onRssiChanged() {
    }

    public void onConfigChanged() {
    }

    public void onLinkChanged() {
    }
}
