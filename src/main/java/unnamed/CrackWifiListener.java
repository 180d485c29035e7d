/*
 * Watches WiFi state for CrackActivity and closes the activity with a toast once WiFi is reported
 * disabled. Every other WifiStateListener event is ignored.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.CrackActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * WIFI变更监听器
 * 
 * 
 */
public class CrackWifiListener implements WifiStateListener {

    private final CrackActivity activity;

    public CrackWifiListener(CrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onStateChanged(WifiState state) {
        // Only DISABLED triggers the close; any other state value leaves the activity open.
        if (state == WifiState.DISABLED) {
            Toast.makeText(activity, "WiFi已关闭", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onConnectFailed(AccessPoint ap, NBFailReason reason) {
    }

    @Override
    public void onServiceReady() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onNetworkEvent(int event) {
    }

}
