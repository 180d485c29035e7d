package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.activity.ShareActivity;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.List;

/**
 * Looks up the password the Wi-Fi system keeps for the hotspot being shared (its saved network's
 * key, when the system reveals it) and hands it to the page with message 1101. Only the first of
 * this task and ShareTimeoutTask answers.
 */
public class PasswordRequestTask implements Runnable {

    private final ShareActivity activity;

    public PasswordRequestTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String password = "";
        try {
            AccessPoint point = ShareActivity.getSharePoint(activity);
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> configs = wifiManager != null ? wifiManager.getConfiguredNetworks() : null;
            if (point != null && configs != null) {
                for (WifiConfiguration config : configs) {
                    String ssid = config.SSID == null ? "" : AccessPoint.removeDoubleQuotes(config.SSID);
                    if (ssid.equals(point.ssid()) && !TextUtils.isEmpty(config.preSharedKey)
                            && !"*".equals(config.preSharedKey)) {
                        password = AccessPoint.removeDoubleQuotes(config.preSharedKey);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        if (ShareActivity.getSharePending(activity).compareAndSet(true, false)) {
            ShareActivity.getShareFinished(activity).set(true);
            ShareActivity.getUiHandler(activity).obtainMessage(1101, password).sendToTarget();
        }
    }
}
