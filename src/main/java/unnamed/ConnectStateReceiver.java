/*
 * Listens for Wi-Fi network state broadcasts while WifiHelper.connect is waiting, and wakes that
 * wait once the device reports CONNECTED on the requested access point. It compares the SSID of
 * the current connection with the target SSID after quoteSsid has wrapped both in quotes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.freewan.proto.resp.APRes;

final class ConnectStateReceiver extends BroadcastReceiver {
    private WifiHelper helper;
    private final APRes apRes;

    ConnectStateReceiver(final WifiHelper helper, final APRes apRes) {
        this.helper = helper;
        this.apRes = apRes;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WifiInfo wifiInfo = helper.getConnectionInfo();
        final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (wifiInfo != null && networkInfo != null && wifiInfo.getSSID() != null) {
            LeveledLogger.info("WFTWifimanager", "NetworkInfo state:" + networkInfo.getDetailedState());
            String currentSSID = WifiHelper.quoteSsid(apRes.getAp().getSsid());
            String connectSSID = WifiHelper.quoteSsid(wifiInfo.getSSID());
            // Quoting both sides makes "Cafe" and Cafe compare equal, and case is ignored, so CAFE
            // matches too.
            if (connectSSID.equalsIgnoreCase(currentSSID)) {
                if (networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0) {
                    UserInfo.getInstance();
                    wifiInfo.getBSSID();
                    // The flag is set before notify because connect reads it as soon as its wait
                    // returns.
                    helper.connected = true;
                    synchronized (WifiHelper.LOCK) {
                        WifiHelper.LOCK.notify();
                    }
                }
            }
        }
    }
}
