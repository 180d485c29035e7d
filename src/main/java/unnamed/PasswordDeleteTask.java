package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.List;

/**
 * Drops the password saved for one access point (the system's network configuration and the
 * app's own record), then connects to the point again so that a password known to the service
 * (a shared one) can be tried. The connect is tagged with the given collect type.
 */
public class PasswordDeleteTask extends AsyncTask<Void, Void, Boolean> {
    private final Activity activity;
    private final AccessPoint accessPoint;
    private final int collectConnectType;

    private PasswordDeleteTask(Activity activity, AccessPoint accessPoint, int collectConnectType) {
        this.activity = activity;
        this.accessPoint = accessPoint;
        this.collectConnectType = collectConnectType;
    }

    public static PasswordDeleteTask create(Activity activity, AccessPoint accessPoint, int collectConnectType) {
        return new PasswordDeleteTask(activity, accessPoint, collectConnectType);
    }

    /**
     * The id of the saved network configuration for the BSSID, found through the configuration's
     * BSSID or SSID (the shop page's key test names the network by its SSID) or, failing that,
     * through the SSID the BSSID has in the scan results. -1 if none.
     */
    public static int getNetworkId(Context context, String bssid) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || TextUtils.isEmpty(bssid)) {
            return -1;
        }
        String ssid = null;
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (bssid.equalsIgnoreCase(result.BSSID)) {
                    ssid = result.SSID;
                    break;
                }
            }
        }
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (bssid.equalsIgnoreCase(config.BSSID) || bssid.equals(AccessPoint.removeDoubleQuotes(config.SSID))
                        || (ssid != null && ssid.equals(AccessPoint.removeDoubleQuotes(config.SSID)))) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (accessPoint == null) {
            return false;
        }
        int networkId = accessPoint.networkId() >= 0 ? accessPoint.networkId() : getNetworkId(activity, accessPoint.bssid());
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean removed = DnsServerList.removeNetworkAndSave(wifiManager, networkId);
        if (!TextUtils.isEmpty(accessPoint.bssid())) {
            try {
                removed |= new AccessPointQuery().whereBssidIn(accessPoint.bssid()).delete(activity.getContentResolver()) > 0;
            } catch (Exception e) {
            }
        }
        return removed;
    }

    @Override
    protected void onPostExecute(Boolean removed) {
        if (!removed) {
            Toast.makeText(activity, R.string.del_pwd_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        accessPoint.setConfig(null);
        accessPoint.resetNetworkId();
        accessPoint.collectConnectType = collectConnectType;
        WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
        if (manager != null && !activity.isFinishing()) {
            manager.connectWithPrompts(activity, accessPoint);
        }
    }
}
