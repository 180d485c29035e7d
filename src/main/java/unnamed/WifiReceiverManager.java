/*
 * Lazily created singleton that registers one receiver for seven Wi-Fi broadcast actions and fans
 * each event out to WifiEventListener objects. It also offers direct queries on the system
 * WifiManager and ConnectivityManager, most wrapped so platform exceptions turn into a default
 * answer. getWifiState merges those queries into a WifiState, and removeNetworks deletes saved
 * configurations by SSID.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class WifiReceiverManager {
    private static final String tag = ClassNames.getNBWiFiMonitorName();
    private static WifiReceiverManager instance;

    private BroadcastReceiver receiver;
    private Context context;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    /**
     * Registration happens here on the given context, so the receiver starts getting broadcasts as
     * soon as the instance exists.
     */
    WifiReceiverManager(Context context) {
        receiver = new WifiBroadcastReceiver(this);

        this.context = context;
        this.wifiManager = (WifiManager)
            this.context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager)
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // These two literal action strings are matched again by the same literals in
        // dispatchIntent, so both places must change together.
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        context.registerReceiver(receiver, filter);
    }

    /**
     * The first caller's context is kept and registered; later contexts are ignored.
     */
    public static WifiReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiReceiverManager(context);
        }
        return instance;
    }

    /**
     * Null until the first addListener, and each notify method skips dispatch while it is null.
     */
    private ArrayList<WifiEventListener> listeners;
    public void addListener(WifiEventListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WifiEventListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Maps each action to one notify method. The catch swallows any Throwable, so a failing
     * listener or a missing extra silently ends dispatch of that intent, leaving later listeners
     * in the copy uncalled.
     */
    void dispatchIntent(Context c, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String action = intent.getAction();

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // WIFI_STATE_DISABLED is the fallback when the extra is missing.
                notifyWifiState(
                    intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo =
                    intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                // Only Wi-Fi network info is forwarded; a null extra throws here and is swallowed
                // by the catch.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    notifyNetworkChanged(networkInfo);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                Logger.e(tag, "doReceive SCAN_RESULTS_AVAILABLE_ACTION");
                notifyScanResults();
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // A missing supplicant error extra becomes 0, and a null new state is dropped in
                // notifySupplicantState.
                notifySupplicantState(
                    (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                Logger.e(tag, "doReceive RSSI_CHANGED_ACTION");
                notifyRssiChanged();
            } else if ("android.net.wifi.CONFIGURED_NETWORKS_CHANGE".equals(action)) {
                notifyConfigChanged();
            } else if ("android.net.wifi.LINK_CONFIGURATION_CHANGED".equals(action)) {
                notifyLinkChanged();
            }
        } catch (Throwable ignore) {}
    }

    private void notifyWifiState(int wifiState) {
        if (listeners != null) {
            // Each notifier iterates a copy of the list, so a listener can register others during
            // a callback.
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onWifiStateChanged(wifiState);
            }
        }
    }

    private void notifyNetworkChanged(NetworkInfo networkInfo) {
        if (listeners != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onNetworkChanged(networkInfo);
            }
        }
    }

    private void notifyScanResults() {
        if (listeners != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onScanResults();
            }
        }
    }

    private void notifySupplicantState(SupplicantState state, int error) {
        // Unlike the other notifiers, this one also requires a non-null state.
        if (listeners != null && state != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onSupplicantChanged(state, error);
            }
        }
    }

    private void notifyRssiChanged() {
        if (listeners != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onRssiChanged();
            }
        }
    }

    private void notifyConfigChanged() {
        if (listeners != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onConfigChanged();
            }
        }
    }

    private void notifyLinkChanged() {
        if (listeners != null) {
            ArrayList<WifiEventListener> copies =
                    new ArrayList<WifiEventListener>(listeners);
            for (WifiEventListener listener : copies) {
                listener.onLinkChanged();
            }
        }
    }

    /**
     * Not wrapped, so platform exceptions reach the caller.
     */
    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Any exception from the platform reports Wi-Fi as disabled.
     */
    public boolean isWifiEnabled() {
        boolean isWifiEnabled = false;

        try {
            isWifiEnabled = wifiManager.isWifiEnabled();
        } catch (Throwable ignore) {}
        return isWifiEnabled;
    }

    /**
     * Returns null when the query throws, the network id is -1, the BSSID is all zeros, or the
     * SSID is empty or a substring of "<unknown ssid>" or "0x"; for example, an SSID of "x" or
     * "0x" also gives null. Otherwise the platform object is returned as is.
     */
    public WifiInfo getConnectionInfo() {
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Throwable ignore) {
            return wifiInfo;
        }

        if (wifiInfo == null ||
                -1 == wifiInfo.getNetworkId() ||
                "00:00:00:00:00:00".equals(wifiInfo.getBSSID())) {
            wifiInfo = null;
        }

        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            if (TextUtils.isEmpty(ssid) ||
                    "<unknown ssid>".contains(ssid) || "0x".contains(ssid)) {
                wifiInfo = null;
            }
        }

        return wifiInfo;
    }

    /**
     * Returns null when the query fails or there is no Wi-Fi network info, since the exception is
     * swallowed.
     */
    public NetworkInfo.DetailedState getDetailedState2() {
        NetworkInfo.DetailedState detailedState = null;
        try {
            NetworkInfo networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            detailedState = networkInfo.getDetailedState();
        } catch (Exception e) {
        }
        return detailedState;
    }

    /**
     * Decides in three stages: DISABLED when Wi-Fi is off; CONNECTED when the connectivity service
     * reports CONNECTED, VERIFYING_POOR_LINK or CAPTIVE_PORTAL_CHECK; otherwise the supplicant
     * state of the current connection picks a connecting state, DISCONNECTED or IDLE. With no
     * usable connection info it returns IDLE.
     */
    public WifiState getWifiState() {
        WifiState state = WifiState.IDLE;
        if (!isWifiEnabled()) {
            state = WifiState.DISABLED;
            return state;
        }

        try {
            NetworkInfo networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfo != null) {
                NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
                LogHelper.log(tag, "networkInfo getDetailedState: " + detailedState);
                // Disconnecting and unlisted states fall through to the supplicant check instead
                // of returning; a throw here falls through the same way.
                switch (detailedState) {
                case DISCONNECTING:
                case DISCONNECTED:
                    break;
                case CONNECTED:
                case VERIFYING_POOR_LINK:
                case CAPTIVE_PORTAL_CHECK:
                    state = WifiState.CONNECTED;
                    return state;
                default:
                    break;
                }
            }
        } catch (Throwable ignore) {}

        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null) {
            state = WifiState.IDLE;
            return state;
        }

        LogHelper.log(tag, "getState.wifiInfo: " + wifiInfo);

        SupplicantState supplicantState =
            wifiInfo.getSupplicantState();
        // For example, supplicant AUTHENTICATING maps to detailed AUTHENTICATING and so to
        // CONNECTING_AUTH, while unlisted states such as SCANNING give IDLE.
        NetworkInfo.DetailedState detailedState =
            WifiInfo.getDetailedStateOf(supplicantState);

        LogHelper.log(tag, "getState: " + detailedState);

        switch (detailedState) {
        case CONNECTING:
            state = WifiState.CONNECTING;
            break;
        case AUTHENTICATING:
            state = WifiState.CONNECTING_AUTH;
            break;
        case OBTAINING_IPADDR:
            state = WifiState.CONNECTING_IPADDR;
            break;
        case DISCONNECTING:
        case DISCONNECTED:
            state = WifiState.DISCONNECTED;
            break;
        default:
            state = WifiState.IDLE;
            break;
        }

        return state;
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }
    /**
     * Wraps a single non-null SSID in a list; null is ignored.
     */
    public void removeNetwork(String ssid) {
        Logger.e("", "cPwd removeNetwork start ssid:" + ssid);
        if (ssid != null) {
            List<String> ssids = new ArrayList<String>();
            ssids.add(ssid);
            removeNetworks(ssids);
        }
    }
    /**
     * Removes each saved configuration whose SSID, with all double quotes stripped, is in the
     * list, then saves the configuration once if anything was removed. The copy old loses each
     * name once it is matched, so when several saved entries share an SSID only the first is
     * removed. An empty list or a failed query does nothing.
     */
    public void removeNetworks(List<String> ssids) {
        Logger.e("", "cPwd removeNetwork start ssids:" + ssids);
        if (ssids != null && !ssids.isEmpty()) {
            List<WifiConfiguration> list = null;

            try {
                list = wifiManager.getConfiguredNetworks();
            } catch (Throwable ignore) {}

            if (list != null) {
                boolean isSaved = false;
                List<String> old = new ArrayList<String>(ssids);

                for (WifiConfiguration config : list) {
                    if (config.SSID == null) {
                        continue;
                    }

                    String configSsid = config.SSID.replaceAll("\"", "");
                    if (old.contains(configSsid)) {
                        wifiManager.removeNetwork(config.networkId);
                        old.remove(configSsid);

                        isSaved = true;
                    }
                }

                if (isSaved) {
                    wifiManager.saveConfiguration();
                }
            }
        }
    }
}
