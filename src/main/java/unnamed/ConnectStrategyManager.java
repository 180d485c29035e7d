/*
 * Drives one Wi-Fi connection at a time through a state machine. A connect request is confirmed
 * with the server, then waits for the system link, logs in and checks connectivity, moving through
 * WAITING_SERVER_CONFIRM, CONNECTING, LOGINING, CHECKING and CHECKED. The current strategy
 * performs each step and either finishes at once (a true return, handled inline) or reports later
 * through the callback adapter, and both paths meet in the same on* handlers. System Wi-Fi events
 * arrive through onSystemStateChanged. Each waiting state arms one handler timeout, which the
 * matching handler cancels, and listeners hear state changes and failures.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.nb.NBIConnectStrategy;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

public class ConnectStrategyManager {
    /**
     * Also used by ConnectTimeoutHandler for its log lines.
     */
    static String tag = ClassNames.getNBConnectManagerName();

    final WifiReceiverManager stateMonitor;
    /**
     * Receives the timeout messages armed by scheduleTimeout and the 70001 poll message; its codes
     * must match the cases in ConnectTimeoutHandler.
     */
    final Handler handler;
    public Context context;

    protected WifiEventListener systemListener;
    private ArrayList<StrategyListener> listeners;

    /**
     * Supplies the stored record that saveConnected merges into the connected access point; null
     * is tolerated there.
     */
    private final AccessPointCache connectHelper;

    /**
     * Access point queued while the previous strategy goes offline; onSystemDisconnected starts it
     * once the old link is down, and reset clears it.
     */
    private AccessPoint pendingPoint;

    /**
     * 认证失败次数
     */
    private int authFailCount = 0;
    /**
     * Connect-timeout retries since the last public connect(); ConnectTimeoutHandler retries only
     * while this is 0 and then increments it.
     */
    int retryCount = 0;

    /**
     * Routes asynchronous results from every strategy this manager creates back into the on*
     * handlers below.
     */
    private final NBIConnectCallback strategyCallback = new ConnectCallbackAdapter(this);
    /**
     * Delay of the next status poll; it grows by baseDelay for each new poll and returns to 0 once
     * the system reports CONNECTED.
     */
    private int loopDelay = 0;
    private final int baseDelay = 200;

    /**
     * After construction, changes only through changeState, which also notifies listeners.
     */
    WifiState state;
    /**
     * Null when nothing is being connected; ConnectTimeoutHandler also reads and clears it.
     */
    NBIConnectStrategy strategy;

    /**
     * The connectivity of the check result the listeners last heard of with CHECKED.
     */
    private int checkedConnectivity;


    ConnectStrategyManager(Context context, AccessPointCache connectHelper) {
        // The no-argument Handler binds to the Looper of the thread that builds the manager, so
        // timeouts run on that thread.
        this.handler = new ConnectTimeoutHandler(this);
        this.systemListener = new SystemWifiEventListener(this);
        this.context = context;

        stateMonitor = WifiReceiverManager.getInstance(context);
        stateMonitor.addListener(systemListener);

        state = stateMonitor.getWifiState();

        this.connectHelper = connectHelper;

        LogHelper.log(tag, "initState: " + state);

        // Already connected at start: syncState sees CONNECTED with no strategy and runs
        // onSystemConnected, building a strategy for the existing link.
        if (state == WifiState.CONNECTED) {
            syncState();
        }

        pendingPoint = null;
    }

    public void refreshState() {
        // Pulls the system state and maps it onto the manager's state; nothing happens when the
        // two already match.
        WifiState currentSystemState = stateMonitor.getWifiState();
        LogHelper.log(tag, "checkState: NB(" + state + "" + currentSystemState + ")");
        if (currentSystemState != state) {
            // CHECKED is the manager's own stage on top of a system CONNECTED link, so this pair
            // is consistent and is left alone.
            if (WifiState.CHECKED == state && WifiState.CONNECTED == currentSystemState) {
                return;
            }

            // A system DISCONNECTED becomes IDLE directly here, without the strategy release that
            // onSystemDisconnected would do.
            if (currentSystemState == WifiState.DISCONNECTED || currentSystemState == WifiState.IDLE) {
                changeState(WifiState.IDLE);
            } else if (currentSystemState == WifiState.DISABLED) {
                changeState(currentSystemState);
            } else if (currentSystemState == WifiState.CONNECTING || currentSystemState == WifiState.CONNECTING_AUTH || currentSystemState == WifiState.CONNECTING_IPADDR) {
                changeState(currentSystemState);
            } else if (currentSystemState == WifiState.CONNECTED) {
                // While logging in, checking or going offline the link is expected to be up, so a
                // CONNECTED report must not restart the login.
                if (state != WifiState.CHECKING && state != WifiState.LOGINING && state != WifiState.OFFLINEING) {
                    onSystemConnected();
                }
            }
        }
    }

    public WifiState getState() {
        return state;
    }

    public boolean enableWifi(boolean enable) {
        return stateMonitor.setWifiEnabled(enable);
    }

    public WifiManager getWifiManager() {
        return stateMonitor.getWifiManager();
    }

    public NBIConnectStrategy getStrategy() {
        return strategy;
    }

    private NBIConnectStrategy findCurrentStrategy() {
        NBIConnectStrategy strategy = null;
        List<ScanResult> scanResults = null;
        WifiInfo info = stateMonitor.getConnectionInfo();
        NetworkInfo.DetailedState netState = stateMonitor.getDetailedState2();

        // Returns null with no connection info, no detailed state or an IDLE system; a failing
        // scan leaves scanResults null and getAccessPoint is still called with it.
        if (info != null && netState != null && stateMonitor.getWifiState() != WifiState.IDLE) {
            try {
                scanResults = stateMonitor.getWifiManager().getScanResults();
            } catch (Throwable e) {
            }

            AccessPoint ap = AccessPoint.getAccessPoint(scanResults, info, netState);
            strategy = createStrategy(ap);
        }

        return strategy;
    }


    private NBIConnectStrategy createStrategy(AccessPoint ap) {
        return ConnectStrategyFactory.createStrategy(this, strategyCallback, ap);
    }


    public void connect(AccessPoint ap) {
        // Clears both counters so each user request gets one authentication retry and one timeout
        // retry; the timeout retry calls connectInner directly to keep them.
        authFailCount = 0;
        retryCount = 0;
        connectInner(ap);
    }

    void connectInner(AccessPoint ap) {
        if (ap == null) {
            LogHelper.log(tag, "connectInner accessPoint: " + ap);
            return;
        }

        DirtyApManager.getInstance().checkDirtyAp(ap);

        // 取消上次连接
        if (strategy != null) {
            // A copy is queued because the old strategy must go offline first; the offline
            // callback or the system disconnect then starts it.
            pendingPoint = ap.copy();
            LogHelper.log(tag, "last connected need destory: " + strategy.getAccessPoint());
            // This state arms the 5 s message 1, which forces onOfflined if the old link never
            // reports down.
            changeState(WifiState.WAITING_DISCONNECT_LAST);

            // A true return means offline finished synchronously, so the callback path runs
            // inline.
            if (strategy.offline()) {
                onOfflined(strategy, true);
            }
        } else {
            // 创建新连接
            strategy = createStrategy(ap);
            LogHelper.log(tag, "new connect " + (strategy != null ? strategy.getAccessPoint() : null));
            // True confirms at once; otherwise WAITING_SERVER_CONFIRM waits up to 20 s (message 2)
            // for onConfirmed.
            if (strategy.confirm()) {
                onConfirmed(strategy, true);
            } else {
                changeState(WifiState.WAITING_SERVER_CONFIRM);
            }
            pendingPoint = null;
        }
    }

    public void disconnect() {
        if (strategy != null) {
            // With no strategy nothing happens; otherwise OFFLINEING arms the 5 s message 1, whose
            // handler calls onOfflined if the offline callback never comes.
            if (strategy.offline()) {
                onOfflined(strategy, true);
            } else {
                changeState(WifiState.OFFLINEING);
            }
        }
    }


    final void scheduleCheck() {
        // Re-syncs with the system state after baseDelay (200 ms) through StatusCheckTask.
        handler.postDelayed(new StatusCheckTask(this), baseDelay);
    }

    final void scheduleLoop() {
        // Backoff poll: the delay grows only when no poll is pending, so repeated calls before it
        // fires just restart it. Traced: the first poll fires at 200 ms, then each unconnected
        // result reschedules at 400, 600, 800 ms and so on.
        if (!handler.hasMessages(70001)) {
            loopDelay += baseDelay;
        }
        // Removing first keeps at most one poll message queued.
        handler.removeMessages(70001);
        handler.sendEmptyMessageDelayed(70001, loopDelay);
    }


    final void checkConnectedStatus() {
        WifiState curState = stateMonitor.getWifiState();
        LogHelper.log(tag, "doCheckConnectedStatus loopDelay: " + loopDelay + " curState: " + curState);
        if (WifiState.CONNECTED != curState) {
            scheduleLoop();
        } else {
            // Reset so the next polling round starts again at 200 ms.
            loopDelay = 0;
            onSystemStateChanged(WifiState.CONNECTED);
        }
    }

    final void syncState() {
        onSystemStateChanged(stateMonitor.getWifiState());
    }

    void onSystemStateChanged(WifiState newState) {
        // Branches are tried in order and the first match wins, so the drop rules must stay ahead
        // of the generic CONNECTED, DISCONNECTED and IDLE cases.
        LogHelper.log(tag, "systemStateChanged " + state + " with " + newState);
        // An IDLE report while connecting is ignored, so the armed connect timeout (message 3)
        // decides the outcome.
        if (state == WifiState.CONNECTING && newState == WifiState.IDLE) {
            LogHelper.log(tag, "drop");
        } else if ((state == WifiState.LOGINING || state == WifiState.CHECKING)
                && (newState == WifiState.CONNECTING || newState == WifiState.CONNECTING_AUTH || newState == WifiState.CONNECTING_IPADDR || newState == WifiState.CONNECTED)) {
            // Login and checking run over an established link, so system connecting or connected
            // reports during them are ignored.
            LogHelper.log(tag, "drop");
        } else if (state == WifiState.CONNECTED && newState == WifiState.CONNECTED) {
            // A repeated CONNECTED matters only when no strategy exists yet, as after construction
            // on an already connected network.
            if (strategy == null) {
                onSystemConnected();
            } else {
                LogHelper.log(tag, "drop");
            }
        } else if (newState == WifiState.CONNECTED) {
            onSystemConnected();
        } else if (newState == WifiState.DISCONNECTED) {
            onSystemDisconnected();
        } else if (newState == WifiState.IDLE) {
            // IDLE resets only from stages that follow a live link; other states keep their
            // strategy and timers.
            if (state == WifiState.CHECKED || state == WifiState.CHECKING || state == WifiState.LOGINING || state == WifiState.CONNECTED) {
                reset();
            }
        } else if (newState == WifiState.DISABLED) {
            // Disabling Wi-Fi drops both the strategy and any queued access point.
            releaseStrategy();
            pendingPoint = null;
            changeState(WifiState.DISABLED);
        } else {
            // Remaining states such as CONNECTING, CONNECTING_AUTH and CONNECTING_IPADDR adopt the
            // system's state, building a strategy for the current network if none exists.
            if (strategy == null) {
                strategy = findCurrentStrategy();
                Logger.logToFile(tag, "2 mCurrentStrategy = " + strategy);
            }

            changeState(newState);
        }
    }


    void onConfirmed(NBIConnectStrategy s, boolean success) {
        LogHelper.log(tag, "doConfirmed " + s + " mstate:" + state);
        // Cancels the 20 s confirm timeout first so it cannot fire after the result.
        handler.removeMessages(2);

        // Results arriving after Wi-Fi was disabled or the strategy was released are ignored.
        if (state != WifiState.DISABLED && this.strategy != null) {
            if (success) {
                // The state changes before connect() so the connect timers are already armed;
                // strategies of type ChinaNetConnectStrategy are not told to connect here.
                changeState(WifiState.CONNECTING);
                if (!(s instanceof ChinaNetConnectStrategy)) {
                    s.connect();
                }
            } else {
                // failCurrent's reset then calls changeState(IDLE) again, which is a no-op, so
                // listeners hear IDLE once before the failure notice.
                changeState(WifiState.IDLE);
                NBAbstractConnectStrategy that = (NBAbstractConnectStrategy) s;
                failCurrent(that.getResult());
            }
        }
    }


    private void onSystemConnected() {
        if (strategy == null) {
            strategy = findCurrentStrategy();
        } else {
            // 当前连接的ssid与策略的不一致时重建策略
            AccessPoint ap = strategy.getAccessPoint();
            WifiInfo info = stateMonitor.getConnectionInfo();
            // SSIDs are compared with quotes stripped; a mismatch discards the strategy and builds
            // one for the network the system is actually on.
            if (info != null && !ap.ssid().equals(AccessPoint.removeDoubleQuotes(info.getSSID()))) {
                LogHelper.log(tag, "doSystemConnected. ssid not equals.");
                reset();

                strategy = findCurrentStrategy();
            }
        }

        LogHelper.log(tag, "doSystemConnected " + strategy);

        // The link is up, so the connect timeout (message 3) is cancelled.
        handler.removeMessages(3);

        // Without a strategy (for example, no connection info) nothing more happens and the state
        // is left unchanged.
        if (strategy != null) {
            saveConnected(strategy.getAccessPoint());

            Logger.logToFile(tag, "nbconnectmanager call mCurrentStrategy.login() : mCurrentStrategy =  " + strategy.toString());

            // A true return continues inline to onLogined; otherwise LOGINING arms a 40 s timeout
            // (message 4).
            if (strategy.login()) {
                onLogined(strategy, true);
            } else {
                changeState(WifiState.LOGINING);
            }
        }
    }


    private void onSystemDisconnected() {
        LogHelper.log(tag, "doSystemDisconnected " + state);
        // Only the disconnect requested by connectInner advances the queue; any other disconnect
        // resets everything.
        if (state == WifiState.WAITING_DISCONNECT_LAST) {
            // Cancels the 5 s offline timeout so it cannot later call onOfflined on the new
            // strategy.
            handler.removeMessages(1);
            releaseStrategy();
            if (pendingPoint != null) {
                // pendingPoint is still set while releaseStrategy runs, so it is passed to
                // forgetOtherDirtySsids before being cleared below.
                strategy = createStrategy(pendingPoint);
                LogHelper.log(tag, "new connect ap: " + pendingPoint + " mCurrentStrategy: " + strategy);
                if (strategy.confirm()) {
                    onConfirmed(strategy, true);
                } else {
                    changeState(WifiState.WAITING_SERVER_CONFIRM);
                }

                pendingPoint = null;
            } else {
                changeState(WifiState.IDLE);
            }
        } else {
            reset();
        }
    }

    final void onAuthenticateFail() {
        LogHelper.log(tag, "doSystemAuthenticateFail " + state);
        // Counted only while connecting, and authFailCount is cleared only by connect(). Traced:
        // the first failure reconnects, and the second cancels the connect timeout and fails with
        // code 15.
        if (state == WifiState.CONNECTING_AUTH || state == WifiState.CONNECTING) {
            authFailCount++;
            if (authFailCount > 1) {
                handler.removeMessages(3);
                failAuthenticating();
            } else {
                // From CONNECTING this changeState is a no-op and the running timers stay as they
                // are; from CONNECTING_AUTH it re-arms them.
                changeState(WifiState.CONNECTING);
                if (!(strategy instanceof ChinaNetConnectStrategy)) {
                    strategy.connect();
                }
            }
        }
    }


    final void onLogined(NBIConnectStrategy s, boolean success) {
        LogHelper.log(tag, "doLogined " + s + " mstate:" + state);
        // Cancels the 40 s login timeout.
        handler.removeMessages(4);
        if (state != WifiState.DISABLED && this.strategy != null) {
            if (success) {
                // A true check finishes inline through onChecked; otherwise CHECKING waits up to
                // 30 s (message 5).
                if (s.check()) {
                    onChecked(s, true);
                } else {
                    changeState(WifiState.CHECKING);
                }
            } else {
                // A failed login reports the strategy's stored result through failConnect, which
                // also drops the system link.
                NBAbstractConnectStrategy that = (NBAbstractConnectStrategy) s;
                failConnect(that.getResult());
            }
        }
    }

    final void onChecked(NBIConnectStrategy s, boolean success) {
        LogHelper.log(tag, "doChecked " + s + " mstate:" + state);
        handler.removeMessages(5);
        if (state != WifiState.DISABLED && this.strategy != null) {
            // A check that ends again (its own retry, or a re-check) with another connectivity is
            // told to the listeners too.
            int connectivity = ((NBAbstractConnectStrategy) s).mCheckResult.resConnectivity;
            // Traced: in state CHECKED with last connectivity 0, a new result of 1 notifies
            // CHECKED here, because changeState(CHECKED) below does nothing for an unchanged
            // state; the same value again notifies nothing.
            if (state == WifiState.CHECKED && connectivity != checkedConnectivity) {
                notifyStateChanged(WifiState.CHECKED);
            }
            checkedConnectivity = connectivity;
            changeState(WifiState.CHECKED);
        }
    }


    final void onOfflined(NBIConnectStrategy s, boolean success) {
        LogHelper.log(tag, "doOfflined " + s + " mstate:" + state);
        // Outside a queued switch, going offline ends in IDLE with the strategy released and the
        // system link dropped.
        if (state != WifiState.WAITING_DISCONNECT_LAST) {
            changeState(WifiState.IDLE);
            reset();

            stateMonitor.disconnect();
        } else {
            // During a switch the system disconnect is requested and onSystemDisconnected is
            // called directly, so the queued access point starts without waiting for the system
            // event.
            stateMonitor.disconnect();
            onSystemDisconnected();
        }
    }


    void onFailed(NBIConnectStrategy s, int errno) {
        // Reports errno against the current strategy's access point, then releases everything and
        // drops the system link.
        NBFailReason reason = new NBFailReason();
        reason.errnoDetail = errno;

        notifyFailed(this.strategy.getAccessPoint(), reason);
        reset();
        stateMonitor.disconnect();
    }


    private void reset() {
        // releaseStrategy runs before pendingPoint is cleared, so forgetOtherDirtySsids still
        // receives the queued access point.
        LogHelper.log(tag, "destroy");
        releaseStrategy();
        pendingPoint = null;
        changeState(WifiState.IDLE);
    }


    private void releaseStrategy() {
        // onSysDisconnect is called before destory; the dirty-SSID cleanup below runs even when
        // there is no strategy.
        if (strategy != null) {
            strategy.onSysDisconnect();
            strategy.destory();
            strategy = null;
        }
        DirtyApManager.getInstance().forgetOtherDirtySsids(pendingPoint);
    }

    /**
     * 删除由本应用连接过的网络配置。
     */
    private void forgetNetwork(AccessPoint ap) {
        // Only configurations this app created are removed, and an empty SSID is skipped.
        if (ap != null && !TextUtils.isEmpty(ap.ssid()) && ap.connectedByMe()) {
            stateMonitor.removeNetwork(ap.ssid());
        }
    }



    /* Listener */

    public void addListener(StrategyListener listener) {
        // The list is created on first use, and a listener added twice is kept once.
        if (listeners == null) {
            listeners = new ArrayList<StrategyListener>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void changeState(WifiState newState) {
        // A change to the current state is ignored, except CONNECTED, which is always re-notified.
        // IDLE, CHECKED, CONNECTED and DISABLED arm no timeout and also leave any pending one in
        // place.
        if (newState != this.state || newState == WifiState.CONNECTED) {
            if (newState == WifiState.WAITING_DISCONNECT_LAST) {
                scheduleTimeout(1, 5000);
            } else if (newState == WifiState.WAITING_SERVER_CONFIRM) {
                scheduleTimeout(2, 20000);
            } else if (newState == WifiState.CONNECTING || newState == WifiState.CONNECTING_AUTH || newState == WifiState.CONNECTING_IPADDR) {
                // hang的定时器，会被下面的连接超时定时器移除
                scheduleTimeout(31, 6000);

                scheduleTimeout(3, getConnectTimeout());
            } else if (newState == WifiState.LOGINING) {
                scheduleTimeout(4, 40000);
            } else if (newState == WifiState.CHECKING) {
                scheduleTimeout(5, 30000);
            } else if (newState == WifiState.OFFLINEING) {
                scheduleTimeout(1, 5000);
            }

            LogHelper.log(tag, "ActionState：" + this.state + " ->" + newState);

            // The state is stored before listeners run, so a listener calling getState sees the
            // new value.
            this.state = newState;

            notifyStateChanged(newState);
        }
    }

    // 只保留一个超时消息
    private void scheduleTimeout(int ms, int timedelay) {
        // Removes every timeout code (1, 2, 3, 4, 5, 31) but not the 70001 poll; ms is the message
        // code and timedelay the delay in milliseconds.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(31);

        handler.sendEmptyMessageDelayed(ms, timedelay);
    }

    private void notifyStateChanged(WifiState state) {
        if (listeners != null) {
            // Listeners are called from a copy, so one may add listeners during its callback
            // without disturbing this loop.
            ArrayList<StrategyListener> copy = new ArrayList<StrategyListener>(listeners);
            for (StrategyListener listener : copy) {
                listener.onSuccess(state);
            }
        }
    }

    void notifyCode(int code) {
        if (listeners != null) {
            // Same copy-then-iterate pattern as notifyStateChanged.
            ArrayList<StrategyListener> copy = new ArrayList<StrategyListener>(listeners);
            for (StrategyListener listener : copy) {
                listener.onCode(code);
            }
        }
    }


    private void notifyFailed(AccessPoint ap, NBFailReason reason) {
        if (listeners != null) {
            ArrayList<StrategyListener> copy = new ArrayList<StrategyListener>(listeners);
            for (StrategyListener listener : copy) {
                listener.onFailed(ap, reason);
            }
        }
    }

    /* Refine */
    private void failCurrent(NBFailReason reason) {
        // Used when confirmation fails: it reports and then fully resets, whereas failConnect
        // keeps pendingPoint and drops the system link.
        AccessPoint ap = strategy != null ? strategy.getAccessPoint() : null;
        notifyFailed(ap, reason);
        reset();
    }

    void failConnect(NBFailReason reason) {
        // Destroys the strategy without onSysDisconnect, reports, disconnects the system link and
        // goes IDLE; ConnectTimeoutHandler also calls this for its timeouts.
        AccessPoint ap = null;
        if (strategy != null) {
            ap = strategy.getAccessPoint();
            strategy.destory();
            strategy = null;
        }

        notifyFailed(ap, reason);
        stateMonitor.disconnect();
        changeState(WifiState.IDLE);
    }

    private void failAuthenticating() {
        if (strategy != null) {
            // Clears the stored user SSID preference and reports error code 15.
            PrefsUtil.putString(context, "user_connect_wifi_ssid", "");
            NBFailReason reason = new NBFailReason();
            reason.errnoDetail = 15;
            AccessPoint ap = strategy.getAccessPoint();

            // Shared access points are also reported through Util as an authentication error.
            if (ap != null && ap.shared()) {
                Util.sendAuthenticatingError(context, ap);
            }

            // The saved configuration is removed only while DirtyApManager is disabled.
            if (!DirtyApManager.getInstance().isEnabled()) {
                forgetNetwork(ap);
            }

            notifyFailed(ap, reason);
            reset();
        }
    }

    private int getConnectTimeout() {
        int connect_timeout = PrefsUtil.getInt(context, "connect_timeout", 0);
        // Preference values of 6000 or less, including the default 0, become 20000 ms; for example
        // 0 gives 20000, 6000 gives 20000 and 8000 stays 8000.
        if (connect_timeout <= 6000) {
            connect_timeout = 20000;
        }
        return connect_timeout;
    }


    private void saveConnected(AccessPoint ap) {
        if (ap != null) {
            if (connectHelper != null && strategy != null && strategy.getAccessPoint() != null) {
                // Merges the cached record for this access point into the strategy's own access
                // point.
                strategy.getAccessPoint().update(connectHelper.getRecord(ap));
            }
            // The bssid is stored under the connect_wifi_ssid key.
            PrefsUtil.putString(context, "connect_wifi_ssid", ap.bssid());
            DirtyApManager.getInstance().storeDirtySsid(strategy.getAccessPoint().ssid(), pendingPoint);
        }
    }


}
