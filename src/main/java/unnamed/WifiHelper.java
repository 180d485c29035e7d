/*
 * Wraps the system WifiManager behind a singleton; getInstance returns null until init creates it.
 * It reads the current connection, starts scans, keeps only open networks that pass
 * UserInfo.isExcludedSsid, and removes saved networks that pass the same check. connect raises the
 * target access point above every saved priority, starts a RetryConnectTask thread, and blocks on
 * LOCK until it is notified or the configured timeout runs out. The connected and connecting flags
 * and LOCK are shared with ConnectStateReceiver, and WifiSupplierImpl.disconnect also notifies
 * LOCK.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.freewan.proto.resp.APRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WifiHelper {
	private static WifiHelper instance;      //单实例
	/**
	 * Monitor for the wait in connect and for the notify calls in ConnectStateReceiver and
	 * WifiSupplierImpl.disconnect.
	 */
	public static final Byte LOCK = (byte)0; //锁

    public static void init(final Context context) {
        instance = new WifiHelper(context);
    }

    public static WifiHelper getInstance() {
        return instance;
    }

    WifiManager wifiManager;


    private WifiHelper(final Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public final WifiManager getWifiManager() {
        return wifiManager;
    }

    /**
     * Returns null when Wi-Fi is off or the lookup throws, so callers must check for null.
     */
    public final WifiInfo getConnectionInfo() {
        WifiInfo wifiInfo = null;
        if (wifiManager.isWifiEnabled()) {
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                LeveledLogger.info("WFTWifimanager", e.getMessage());
            }
        }
        return wifiInfo;
    }

    /**
     * 检测无线网卡开关
     */
    public final boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * 打开无线网卡开关
     */
    public final void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public final String getCurrentSsid() {
        String ssid = null;
        final WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSSID() != null) {
            // Every double quote is removed, so "Home" becomes Home.
            ssid = wifiInfo.getSSID().replaceAll("\"", "");
        }
        return ssid;
    }

    /**
     * Wraps an SSID in double quotes unless it already starts and ends with one; null or empty
     * gives an empty string. For example, Home becomes "Home" and "Home" is unchanged. A lone
     * quote character counts as already quoted because its first and last character are the same.
     */
    public static String quoteSsid(final String ssid) {
        String quoted;
        if (TextUtils.isEmpty(ssid)) {
            quoted = "";
        } else {
            quoted = ssid;
            final int lastChar = ssid.length() - 1;
            if (lastChar >= 0 && (ssid.charAt(0) != '"' || ssid.charAt(lastChar) != '"')) {
                quoted = "\"" + ssid + "\"";
            }
        }
        return quoted;
    }

    /**
     * 移除已管理的WIFI
     */
    public final void removeSavedNetworks() {
        // Quotes are stripped before the check because saved configurations store SSIDs in quotes.
        List<WifiConfiguration> wifis = wifiManager.getConfiguredNetworks();
        if (wifis != null) {
            for (WifiConfiguration wifi : wifis) {
                String ssid = wifi.SSID;
                if (ssid != null) {
                    ssid = ssid.replaceAll("\"", "");
                    UserInfo.getInstance();
                    if (UserInfo.isExcludedSsid(ssid)) {
                        wifiManager.removeNetwork(wifi.networkId);
                    }
                }
            }
        }
        // The configuration is saved even when nothing was removed or the list was null.
        wifiManager.saveConfiguration();
    }

    /**
     * Only an exact match on the quoted form counts, so the comparison is case-sensitive.
     */
    private WifiConfiguration findConfiguredNetwork(final String ssid) {
        final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * ConnectStateReceiver sets connected on the broadcast thread, and connect reads it after its
     * wait.
     */
    boolean connected, connecting;

    public final boolean connect(final Context context, final APRes apRes) {
        int netId = -1;
        final SharedPreferences sp = PrefsHolder.getPrefs();
        // The wait limit is in milliseconds and defaults to 30000 when the preference is unset.
        final int initTimeOut = sp.getInt("initConfigLinkTimeOut", 30000);


        // 连接AP
        //获取已经管理的wifi配置
        WifiConfiguration config = findConfiguredNetwork(apRes.getAp().getSsid());

        // 热点已经管理
        if (config != null) {
            // 加大热点优先权
            int maxPriority = getMaxPriority();
            // Priorities are capped at 99999. When the next value would pass the cap,
            // reassignPriorities renumbers the saved networks from 0 to n-1 and the target gets n.
            // For example, with 5 saved networks they become 0 to 4 and the target gets 5.
            if (maxPriority + 1 > 99999) {
                maxPriority = reassignPriorities();
                config.priority = maxPriority;
            } else {
                config.priority = maxPriority + 1;
            }
            // 更新热点配制
            wifiManager.updateNetwork(config);
        }
        // 没有管理热点
        else {
            config = new WifiConfiguration();
            config.SSID = quoteSsid(apRes.getAp().getSsid());

            // 提高热点优先权
            int maxPriority = getMaxPriority();
            if (maxPriority + 1 > 99999) {
                maxPriority = reassignPriorities();
                config.priority = maxPriority;
            } else {
                config.priority = maxPriority + 1;
            }
            // 获取加密方式
            if (apRes.getAp().getCipherType() == 0) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.status = WifiConfiguration.Status.ENABLED;
                config.wepTxKeyIndex = 0;
            }
        }
        // 建立连接
        if (config != null) {
            int existingNetworkId;
            WifiConfiguration existingConfig;
            // Any saved entry for this SSID is removed and the config is added again, so netId
            // comes from addNetwork in both branches.
            existingConfig = findConfiguredNetwork(apRes.getAp().getSsid());
            if (existingConfig != null) {
                existingNetworkId = existingConfig.networkId;
                wifiManager.removeNetwork(existingNetworkId);
            }
            netId = wifiManager.addNetwork(config);
        }
        config.networkId = netId;
        wifiManager.saveConfiguration();
        Log.i("WFTWifimanager", "netId = " + netId);

        // addNetwork returns -1 on failure, and connect then gives up before any receiver is
        // registered.
        if (netId == -1) return false;

        // The flags are reset before the receiver is registered, so a true left by an earlier call
        // is not read as success.
        connected = false;
        connecting = true;
        final ConnectStateReceiver csr = new ConnectStateReceiver(this, apRes);
        context.registerReceiver(csr, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        new Thread(new RetryConnectTask(this, netId)).start();

        try {
            synchronized (LOCK) {
                // The wait ends when ConnectStateReceiver or WifiSupplierImpl.disconnect notifies,
                // or after initTimeOut ms. Only the connected flag tells these outcomes apart.
                LOCK.wait(initTimeOut);
            }
            connecting = false;
            context.unregisterReceiver(csr);
        } catch (Exception e) {
            LeveledLogger.info("WFTWifimanager", "unregisterReceiver Exception");
        }

        // Success also needs the SSID connected after the wait to pass UserInfo.isExcludedSsid.
        if (connected) {
            UserInfo.getInstance();
            if (UserInfo.isExcludedSsid(getCurrentSsid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only results that pass isExcludedSsid and whose capabilities mention neither wep nor
     * wpa in any case. For example, [WPA2-PSK-CCMP][ESS] is dropped and [ESS] is kept.
     */
    public final List<ScanResult> getScanResults() {
        final List<ScanResult> wifis = new ArrayList<ScanResult>();
        final List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                UserInfo.getInstance();
                if (UserInfo.isExcludedSsid(scanResult.SSID)) {
                    boolean isLock = false;
                    String security = scanResult.capabilities;
                    if (security != null && (security.toLowerCase().indexOf("wep") != -1
                            || security.toLowerCase().indexOf("wpa") != -1)) {
                        isLock = true;
                    }
                    if (!isLock) {
                        wifis.add(scanResult);
                    }
                }
            }
        }
        return wifis;
    }

    public final void startScan() {
        wifiManager.startScan();
    }

    /**
     * 当priority 已经超过限制后, 调用这个方法 把所有的已经存在的network的priority更新
     *
     * @return 返回被reassign的网络个数
     */
    private int reassignPriorities() {
        // Sorts the saved networks with PriorityComparator and renumbers them 0 to size-1 in that
        // order, then saves. The returned count is one above the new highest priority.
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        Collections.sort(networks, new PriorityComparator(this));
        int size = networks.size();
        for (int i = 0; i < size; i++) {
            WifiConfiguration wifi = networks.get(i);
            wifi.priority = i;
            wifiManager.updateNetwork(wifi);
        }
        wifiManager.saveConfiguration();
        return size;
    }

    /**
     * 获取最大的priority
     *
     * @return the maximum priority
     */
    private int getMaxPriority() {
        // The search starts at 0, so with no saved networks, or only negative priorities, the
        // result is 0.
        int maxPriority = 0;
        List<WifiConfiguration> wifis = wifiManager.getConfiguredNetworks();
        if (wifis == null) {
            return maxPriority;
        }
        for (WifiConfiguration wifi : wifis) {
            int netId = wifi.priority;
            if (netId > maxPriority) {
                maxPriority = netId;
            }
        }
        return maxPriority;
    }
}
