/*
 * Single app-wide entry point for Wi-Fi connection work, sharing one AccessPointCache between the
 * connection strategy manager and the list manager. Strategy and list callbacks arrive through
 * StrategyListenerImpl and StateListenerAdapter, which call the package-level notify methods;
 * these deliver to a snapshot of the registered listeners. A connect copies the matching scan
 * result's configuration onto the access point, starts the strategy and cancels any pending
 * cleanup; strategy results then schedule, through ConnectCleanupHandler, a cleanup five seconds
 * later that prunes the system's configured networks. Queries about the current connection read
 * the active strategy's fields and return defaults when there is none.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBIConnectStrategy;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Facade over ConnectStrategyManager (connection strategy and state) and NbListManager (access point
 * lists). It relays their callbacks to registered WifiConnectListener instances.
 */
public class WifiConnectManager {

    private static final String tag = ClassNames.getNBWiFiManagerName();

    private static WifiConnectManager instance;

    /**
     * Lazily creates the single instance; later calls return it and ignore their context argument,
     * so the first caller's context is the one kept.
     */
    public static WifiConnectManager getInstance(Context context) {
        if (instance == null) {
            instance = new WifiConnectManager(context);
        }

        return instance;
    }

    Context context;
    AccessPointCache config;
    private ConnectStrategyManager strategyManager;
    /**
     * Field initializers run before the constructor body, so these relays are built while the
     * managers below are still null; StrategyListenerImpl's constructor only stores the reference.
     */
    private StrategyListener strategyListener = new StrategyListenerImpl(this);
    private StateListener stateListener = new StateListenerAdapter(this);
    NbListManager apManager;
    /**
     * Passes the level to NbListManager as its scan flags.
     */
    public void setScanLevel(int level) {
        apManager.setScanFlags(level);
    }
    private WifiConnectManager(Context context) {
        this.context = context;
        // The cache is built first because both managers below take it.
        this.config = new AccessPointCache(context);
        this.strategyManager = new ConnectStrategyManager(context, config);
        this.apManager = new NbListManager(context, config);

        strategyManager.addListener(strategyListener);
        apManager.addListener(stateListener);

        setWifiEnabled(PrefsUtil.getWifiEnabled(context));
    }

    public void startManager() {
        strategyManager.refreshState();
    }

    /**
     * ap and its SSID must not be null. The first scan result with the same SSID supplies its
     * configuration; with no match, ap keeps its own.
     */
    public void connect(AccessPoint ap) {
        String ssid = ap.ssid();
        ArrayList<AccessPoint> results = getScanResults();

        for (int index = 0; index < results.size(); index += 1) {
            if (ssid.equals(results.get(index).ssid())) {
                AccessPoint update = results.get(index);
                ap.setConfig(update.getConfig());
                break;
            }
        }

        // The pending cleanup is cancelled after the connect starts, so a cleanup scheduled by an
        // earlier result cannot remove configurations during this attempt.
        strategyManager.connect(ap);
        cancelConnectTimeout();
    }

    public void stop() {
        strategyManager.disconnect();
    }

    /**
     * Starts a scan through NbListManager; stopMonitoring calls scanWifiOnly instead.
     */
    public void startMonitoring() {
        apManager.scan();
    }

    public void stopMonitoring() {
        apManager.scanWifiOnly();
    }

    /**
     * Asks NbListManager for high-priority passwords; nothing is reset here.
     */
    public void resetWifiState() {
        apManager.requestHighPriorityPwd();
    }

    public boolean setWifiEnabled(boolean enabled) {
        return strategyManager.enableWifi(enabled);
    }
    public WifiState getState() {
        return strategyManager.getState();
    }
    /**
     * The strategy must be an NBAbstractConnectStrategy, since it is cast to read mAccessPoint.
     * Each call also runs loadApInfo on the result, even when it is null.
     */
    public AccessPoint getCurrentAccessPoint() {
        NBIConnectStrategy strategy = strategyManager.getStrategy();
        AccessPoint mAccessPoint = null;
        if (strategy != null)
            mAccessPoint = ((NBAbstractConnectStrategy) strategy).mAccessPoint;

        apManager.loadApInfo(mAccessPoint);
        return mAccessPoint;
    }

    /**
     * Returns 0 with no current access point; otherwise refreshes its connection info and returns
     * level(101).
     */
    public int getSignalLevel() {
        AccessPoint ap = getCurrentAccessPoint();
        if (ap == null) {
            return 0;
        }
        apManager.updateConnectionInfo(ap);
        return ap.level(101);
    }

    /**
     * Returns the active strategy's last check result, or NBNetCheckResult.DEFAULT when no
     * strategy exists.
     */
    public NBNetCheckResult getCheckResult() {
        NBIConnectStrategy strategy = strategyManager.getStrategy();
        if (strategy != null) {
            return ((NBAbstractConnectStrategy) strategy).mCheckResult;
        } else {
            return NBNetCheckResult.DEFAULT;
        }
    }

    /**
     * The scan, saved and history lists come from NbListManager's getList, getFreeList and
     * getOtherList respectively.
     */
    public ArrayList<AccessPoint> getScanResults() {
        return apManager.getList();
    }
    public ArrayList<AccessPoint> getSavedResults() {
        return apManager.getFreeList();
    }
    public ArrayList<AccessPoint> getHistoryResults() {
        return apManager.getOtherList();
    }
    /**
     * False when no strategy exists.
     */
    public boolean isNeedTimeCard() {
        NBIConnectStrategy strategy = strategyManager.getStrategy();
        if (strategy != null) {
            return strategy.isNeedTimecard();
        }
        return false;
    }
    /** Connected, before or after the check of the connection. */
    public boolean isConnected() {
        return getState() == WifiState.CONNECTED || getState() == WifiState.CHECKED;
    }

    /**
     * Busy means any state other than IDLE, DISABLED and OFFLINEING.
     */
    public boolean isBusy() {
        WifiState state = getState();
        return state != WifiState.IDLE && state != WifiState.DISABLED &&
                state != WifiState.OFFLINEING;
    }

    public boolean isEnabled() {
        return getState() != WifiState.DISABLED;
    }

    /**
     * Adds the SSID to NbListManager's black list; cleanConfiguredNetworks removes system
     * configurations whose SSID is on that list.
     */
    public void forgetNetwork(String ssid) {
        apManager.addBlackList(ssid);
    }

    /**
     * Takes the SSID off the black list, so the cleanup no longer removes its configuration for
     * that reason.
     */
    public void setPassword(String ssid) {
        apManager.removeBlackList(ssid);
    }

    /**
     * Returns NbListManager's black list of SSIDs.
     */
    public ArrayList<String> getSsidList() {
        return apManager.getBlackList();
    }

    /**
     * Passes the BSSID to NbListManager.deleteSavedNetwork.
     */
    public void addToBlacklist(String bssid) {
        apManager.deleteSavedNetwork(bssid);
    }

    /**
     * Passes the value to NbListManager.enableNetwork.
     */
    public void setSecurityType(int type) {
        apManager.enableNetwork(type);
    }

    /**
     * Passes the value to NbListManager.disableNetwork.
     */
    public void setSignalLevel(int level) {
        apManager.disableNetwork(level);
    }

    /**
     * Null input is ignored. The speed value is copied to the current access point only when the
     * BSSIDs match and the new value is non-empty. The config is saved in every non-null case.
     * The speed is read first: in-process the config can be the current access point itself,
     * which getCurrentAccessPoint reloads from the stored record.
     */
    public void updateAccessPoint(AccessPoint config) {
        if (config != null) {
            String testSpeed = config.testSpeed();
            AccessPoint connect = getCurrentAccessPoint();

            if (connect != null &&
                    !TextUtils.isEmpty(connect.bssid()) &&
                    !TextUtils.isEmpty(testSpeed) &&
                    connect.bssid().equals(config.bssid())) {
                connect.testSpeed(testSpeed);
            }

            apManager.saveAccessPoint(config);
        }
    }

    /**
     * Delegates to NbListManager.forgetAccessPoint.
     */
    public void rememberAccessPoint(AccessPoint connect) {
        apManager.forgetAccessPoint(connect);
    }

    /**
     * Delegates to NbListManager.removeAccessPoint, the same call StrategyListenerImpl makes for
     * failure detail 15.
     */
    public void markAccessPoint(AccessPoint connect) {
        apManager.removeAccessPoint(connect);
    }

    private ArrayList<WifiConnectListener> listeners;
    /**
     * The list is created on first use; a listener already present by equals is not added twice.
     */
    public void addListener(WifiConnectListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WifiConnectListener>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WifiConnectListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    void notifyStateChanged(WifiState state) {
        if (listeners != null) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException; such changes take effect from the next
            // notification.
            ArrayList<WifiConnectListener> copies =
                new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onStateChanged(state);
            }
        }
    }

    void notifyLevelChanged(int level) {
        if (listeners != null) {
            ArrayList<WifiConnectListener> copies =
                new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onLevelChanged(level);
            }
        }
    }

    /* package */ final void notifyConnectSuccess() {
        // Listeners get onConnectFinished here, because WifiConnectListener has no separate success
        // callback.
        if (listeners != null) {
            ArrayList<WifiConnectListener> copies =
                    new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onConnectFinished();
            }
        }
    }

    /* package */ final void notifyDisconnected() {
        if (listeners != null) {
            ArrayList<WifiConnectListener> copies =
                    new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onDisconnected();
            }
        }
    }

    final void notifyConnectFinished() {
        if (listeners != null) {
            ArrayList<WifiConnectListener> copies =
                    new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onConnectFinished();
            }
        }
    }

    final void notifyConnectFailed(AccessPoint ap, NBFailReason reason) {
        if (listeners != null) {
            ArrayList<WifiConnectListener> copies =
                    new ArrayList<WifiConnectListener>(listeners);
            for (WifiConnectListener listener : copies) {
                listener.onConnectFailed(ap, reason);
            }
        }
    }

    /**
     * Shows the daily notice once per day string from compactDateFormat: today's string is stored
     * before the dialog opens, so a first call (stored value empty) shows it and a later call that
     * day finds a match and returns. The stored date uses this.context, the dialog the context
     * argument.
     */
    void checkUpdateTime(Context context) {
        final String mLastUpdateTime = PrefsUtil.getString(this.context,
            "last_update_time", "");
        final String today = DateUtils.compactDateFormat.format(
            new Date(System.currentTimeMillis()));

        if (!today.equals(mLastUpdateTime)) {
            PrefsUtil.putString(this.context, "last_update_time", today);
            Logger.i(tag, "showOperateSuccessedOutside");
            DialogHelper.showWindowEmpty(context, new DailyNoticeOkListener(this));
        }
    }

    /**
     * Null when no strategy exists.
     */
    public String getUseTime() {
        NBIConnectStrategy strategy = strategyManager.getStrategy();
        if (strategy == null) {
            return null;
        } else {
            return strategy.getUseTime();
        }
    }

    /**
     * Each call drops any pending cleanup and schedules a new one 5000 ms out, so only the last
     * call's access point is used; calls at 0 s and 3 s give one cleanup at 8 s.
     */
    final void postConnectTimeout(AccessPoint ap) {
        handler.removeMessages(12);
        handler.sendMessageDelayed(handler.obtainMessage(12, ap), 5000L);
    }

    /**
     * ConnectCleanupHandler uses the no-argument Handler constructor, so the thread that first calls
     * getInstance must have a Looper.
     */
    private Handler handler = new ConnectCleanupHandler(this);

    private void cancelConnectTimeout() {
        handler.removeMessages(12);
    }

    /**
     * Removes or re-enables system Wi-Fi configurations; a null list from getConfiguredNetworks is
     * only logged.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void cleanConfiguredNetworks(AccessPoint mConfigAp) {
        List<WifiConfiguration> allConfigs =
            strategyManager.getWifiManager().getConfiguredNetworks();

        if (allConfigs != null) {
            String ssid = null;

            // The SSID to keep comes from the argument, else from the strategy's access point; if
            // neither exists it stays null and no open network matches it.
            if (mConfigAp != null) {
                ssid = mConfigAp.ssid();
            } else {
                NBAbstractConnectStrategy nb = (NBAbstractConnectStrategy)
                    strategyManager.getStrategy();
                if (nb != null && nb.mAccessPoint != null) {
                    ssid = nb.mAccessPoint.ssid();
                } else {
                    Logger.d(tag, "strategy: " + nb);
                }
            }

            ArrayList<String> temp = apManager.getBlackList();
            for (WifiConfiguration config : allConfigs) {
                // Entries with networkId -1 are skipped.
                if (config != null && -1 != config.networkId) {
                    String ssidValue = AccessPoint.removeDoubleQuotes(config.SSID);

                    // Open networks (key management NONE, bit 0, and no WEP key) are removed
                    // unless their SSID is the kept one. With kept SSID "Cafe" and open configs
                    // "Cafe" and "Lobby", "Lobby" is removed and "Cafe" goes on to the black list
                    // check.
                    if (config.allowedKeyManagement.get(0) &&
                            TextUtils.isEmpty(config.wepKeys[0]) &&
                            !ssidValue.equals(ssid)) {
                        strategyManager.getWifiManager().removeNetwork(
                                config.networkId);
                    } else if (temp != null && temp.contains(ssidValue)) {
                        strategyManager.getWifiManager().removeNetwork(
                                config.networkId);
                    } else if (WifiConfiguration.Status.DISABLED == config.status) {
                        strategyManager.getWifiManager().enableNetwork(
                                config.networkId, false);
                    }
                }
            }
        } else {
            Logger.d(tag, "allConfigs: " + allConfigs);
        }
    }
    /**
     * Asks the active strategy's network check to refresh its access point info; does nothing
     * without a strategy or a check.
     */
    public void refreshNetCheck() {
        if (strategyManager != null) {
            NBAbstractConnectStrategy abstractStrategy = (NBAbstractConnectStrategy)
                strategyManager.getStrategy();

            if (abstractStrategy != null &&
                    abstractStrategy.getNbNetCheck() != null) {
                abstractStrategy.getNbNetCheck().refreshAPInfo();
            }
        }
    }
    /**
     * Resumes scanning through NbListManager; stopScanning pauses it.
     */
    public void startScanning() {
        apManager.resumeScan();
    }
    public void stopScanning() {
        apManager.pauseScan();
    }
}
