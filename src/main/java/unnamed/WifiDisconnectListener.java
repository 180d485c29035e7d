/*
 * Watches WiFi state during a speed test. Any state other than CHECKED shows a disconnect toast,
 * stops the test and finishes the activity. The other WifiStateListener callbacks are left empty.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public class WifiDisconnectListener implements WifiStateListener {
    final SpeedTestActivityNew activity;

    public WifiDisconnectListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiState wifiState) {
        // The test is by inequality, so every state besides CHECKED ends the test and the
        // activity, whatever that state is.
        if (WifiState.CHECKED != wifiState) {
            Toast.makeText(this.activity, "WiFi已断开", Toast.LENGTH_SHORT).show();
            SpeedTestActivityNew.stopTest(this.activity);
            this.activity.finish();
        }
    }

    @Override
    public void onNetworkEvent(int event) {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectFailed(AccessPoint ap, NBFailReason reason) {
    }

    @Override
    public void onServiceReady() {
    }
}
