/*
 * Drives a card-based wifi login for one access point through the base class's confirm, connect,
 * login and offline calls, tracking progress in a LoginState that starts at INIT. confirm starts
 * card taking when wifi is available; when neither wifi nor cellular is available, it shows a
 * mobile data dialog and listens for connectivity changes. Tasks, timeouts and supplier callbacks
 * report through postResult, which posts the values to the main looper. handleResult sets the
 * state and calls mConnectCallback, with section 1 for confirm, 3 for login and 4 for offline.
 * Every timeout is a runnable on mainHandler and is cancelled by its remove method or by destory.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.qihoo.messenger.util.TagUtils;

public class ChinaNetConnectStrategy extends NBAbstractConnectStrategy implements CarrierStrategy {
    /**
     * Read and written only through getState and setState; INIT means nothing is in progress or
     * logged in.
     */
    private LoginState state;
    private HeartInfoTask connectNoticeTask;
    private CheckOfflineTask disconnectTask;
    FinishFlagRunnable pollTimeout;
    private FinishFlagRunnable connectTimeout;
    private FinishFlagRunnable takecardTimeout;
    private FinishFlagRunnable loginTimeout;
    CustomDialog progressDialog;
    static final String TAG;
    /**
     * Guards registerReceiver and unregisterReceiver so each happens once, since unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver networkReceiver;
    /**
     * Bound to the main looper, so all timeouts and posted runnables run on the main thread.
     */
    private Handler mainHandler;
    final WifiCallback wifiCallback;
    /**
     * Null when no card is active. restoreSession builds one, and destory and shouldTimeStop clear
     * it.
     */
    WlanCardInfo cardInfo;
    WifiSupplier wifiSupplier;
    /**
     * Set by startConnect when it waits for the user to turn on mobile data.
     */
    boolean waitingMobileData;
    Context context;

    static {
        TAG = TagUtils.Partner.getChinaNetConnectStrategy();
    }

    public ChinaNetConnectStrategy(final Context context, final WifiManager wifiManager, final NBIConnectCallback nbiConnectCallback, final AccessPoint accessPoint) {
        super(context, wifiManager, nbiConnectCallback, accessPoint);
        this.receiverRegistered = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.waitingMobileData = false;
        // wifiCallback and context are assigned before initWifiSupplier, which passes both to the
        // supplier's init.
        this.wifiCallback = new ConnectStateCallback(this);
        this.networkReceiver = new NetworkChangeReceiver(this);
        LogHelper.log(ChinaNetConnectStrategy.TAG, "start ChinaNet model");
        this.context = context;
        this.initWifiSupplier();
        this.setState(LoginState.INIT);
    }

    @Override
    public boolean confirm() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "need confirm");
        this.startConnect();
        return false;
    }

    @Override
    public boolean offline() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "need offline");
        boolean b;
        // True only in INIT; any other state starts disconnect and returns false.
        if (this.getState() == LoginState.INIT) {
            b = true;
        }
        else {
            this.disconnect();
            b = false;
        }
        return b;
    }

    @Override
    public boolean connect() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "need connect");
        boolean b;
        // True only in INIT; nothing else is done here.
        if (this.getState() == LoginState.INIT) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public boolean login() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "need login");
        boolean b;
        // Returns true when already logged in; otherwise restoreSession decides.
        if (this.getState() == LoginState.LOGINED) {
            b = true;
        }
        else {
            b = this.restoreSession();
        }
        return b;
    }

    // Rebuilds a running timing session from a stored heartbeat of the current access point
    boolean restoreSession() {
        boolean b = true;
        // Only tried when no card is active and HeartbeatManager holds a valid heartbeat for this
        // ssid. This branch leaves cardInfo non-null even if the heartbeat proves unusable, so
        // later calls skip it, and it returns true either way.
        if (this.cardInfo == null && this.mAccessPoint != null && HeartbeatManager.isHeartbeatValid(this.mAccessPoint.ssid())) {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "need restor timer");
            this.cardInfo = new WlanCardInfo();
            final HeartbeatInfo heartbeatBySsid = HeartbeatManager.getHeartbeatBySsid(this.mAccessPoint.ssid());
            if (heartbeatBySsid != null) {
                this.cardInfo.tid = heartbeatBySsid.token;
                this.cardInfo.lastUpdateTime = heartbeatBySsid.createdTime;
                this.cardInfo.sessionPeriod = 180000;
                // Needs both a token and a positive creation time. The restored card then gets the
                // same connect steps as cardConnect, plus LOGINED state and a supplier reset.
                if (this.cardInfo.tid != null && this.cardInfo.lastUpdateTime > 0L) {
                    LogHelper.log(ChinaNetConnectStrategy.TAG, "mCardInfo" + this.cardInfo);
                    this.cardInfo.setCallback(new DisconnectRunnable(this));
                    if (this.mAccessPoint != null) {
                        this.mAccessPoint.setAutoConnecting(false);
                    }
                    this.cardInfo.setAccessPoint(this.mAccessPoint);
                    DaemonManager.startKeepAliveDaemon(this.context);
                    this.cardInfo.connect();
                    WifiSessionStore.saveConnectedSsid(this.context, this.mAccessPoint);
                    this.setState(LoginState.LOGINED);
                    this.resetSdk();
                }
            }
        }
        else if (this.getState() != LoginState.INIT) {
            b = false;
        }
        return b;
    }

    @Override
    public boolean isNeedTimecard() {
        return true;
    }

    @Override
    public String getUseTime() {
        String s;
        if (this.cardInfo != null && this.cardInfo.getDuration() > 0L) {
            s = Util.getTimeByMillis(this.cardInfo.getDuration());
        }
        else {
            s = null;
        }
        return s;
    }

    @Override
    public void destory() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "destory");
        // Timeouts are removed and the receiver unregistered first, so none of them fires or
        // delivers after teardown.
        this.removeConnectTimeout();
        this.removeTakecardTimeout();
        this.removeLoginTimeout();
        this.unregisterNetworkReceiver();
        if (this.wifiSupplier != null) {
            this.wifiSupplier.release();
        }
        // The card, heartbeat and saved network are torn down only when a card is active.
        if (this.cardInfo != null) {
            this.cardInfo.disconnect();
            HeartbeatManager.stopHeartbeat();
            this.removeWifiNetwork();
            this.cardInfo = null;
        }
        this.setState(LoginState.INIT);
        super.destory();
    }

    void initWifiSupplier() {
        // On a thread without a Looper, the supplier is created later on the main thread by
        // WifiStartRunnable, posted at the front of the queue, and wifiSupplier stays null until
        // then. A thread with a Looper creates it at once.
        if (Looper.myLooper() == null && this.mainHandler != null) {
            this.mainHandler.postAtFrontOfQueue(new WifiStartRunnable(this));
        }
        else {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "new WiFiSupplierImpl");
            (this.wifiSupplier = new WifiSupplierImpl()).setDebugMode(false);
            this.wifiSupplier.init(this.context, this.wifiCallback);
        }
    }

    void resetSdk() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "resetSDK");
        // With no supplier yet, one is created as in initWifiSupplier and then marked logged out;
        // an existing supplier is only marked logged out.
        if (this.wifiSupplier == null) {
            if (Looper.myLooper() == null && this.mainHandler != null) {
                this.mainHandler.postAtFrontOfQueue(new WifiStartAndConnectRunnable(this));
            }
            else {
                (this.wifiSupplier = new WifiSupplierImpl()).setDebugMode(false);
                this.wifiSupplier.init(this.context, this.wifiCallback);
                this.wifiSupplier.markLogout();
            }
        }
        else {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "");
            this.wifiSupplier.markLogout();
        }
    }
    
    void startConnect() {
        // There are three cases. Wifi available starts the 18 s card timeout and a delayed
        // connect. No wifi and no cellular shows the mobile data dialog and waits for connectivity
        // changes. Cellular without wifi posts confirm failure 3013 at once.
        if (NetworkUtil.isWifiAvailable(this.context)) {
            this.startTakecardTimeout();
            this.startConnectDelayed();
        }
        else if (!NetworkUtil.isCellularAvailable(this.context)) {
            this.registerNetworkReceiver();
            this.showNetworkDialog(this.context);
            this.waitingMobileData = true;
        }
        else {
            this.postResult(1, 3013, "", false);
        }
    }
    
    void startConnectDelayed() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "start connect : " + this.wifiSupplier);
        // The open-key step runs 80 ms later on the main thread.
        this.mainHandler.postDelayed(new WifiOpenKeyRunnable(this), 80L);
    }
    
    /**
     * Starts the keep-alive daemon and the card's connect, turns off auto-connect for the access
     * point and saves it as the connected ssid; restoreSession repeats these steps for a restored
     * card.
     */
    final void cardConnect() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "cardConnect : " + this.cardInfo);
        DaemonManager.startKeepAliveDaemon(this.context);
        if (this.cardInfo != null) {
            this.cardInfo.connect();
        }
        if (this.mAccessPoint != null) {
            this.mAccessPoint.setAutoConnecting(false);
        }
        WifiSessionStore.saveConnectedSsid(this.context, this.mAccessPoint);
    }
    
    /**
     * The heartbeat is stopped before the card disconnects, and the saved wifi network is removed
     * even when no card is active.
     */
    public void cardDisconnect() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "cardDisconnect : " + this.cardInfo);
        HeartbeatManager.stopHeartbeat();
        if (this.cardInfo != null) {
            this.cardInfo.disconnect();
        }
        this.removeWifiNetwork();
    }
    
    void removeWifiNetwork() {
        if (this.mAccessPoint != null) {
            this.getWifiManager().removeNetwork(this.mAccessPoint.networkId());
        }
    }
    
    public void disconnect() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "disconnect");
        // Used time is synced before the offline check starts.
        TimeCardUtils.syncUsedTime();
        this.unregisterNetworkReceiver();
        // Any running offline check is cancelled so only the newest one runs.
        if (this.disconnectTask != null) {
            this.disconnectTask.cancel(true);
            this.disconnectTask = null;
        }
        this.disconnectTask = new CheckOfflineTask(this);
        // From API 11, execute runs AsyncTasks one at a time on a shared thread, so the thread
        // pool executor is used to run this task in parallel; older versions only offer execute.
        if (Build.VERSION.SDK_INT > 10) {
            this.disconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AccessPoint[0]);
        }
        else {
            this.disconnectTask.execute(new AccessPoint[0]);
        }
    }
    
    final void startPolling() {
        // Cancels a pending poll first so at most one is queued; the new one runs after 5 s.
        this.stopPolling();
        this.pollTimeout = new OfflineTimeoutTask(this);
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(this.pollTimeout, 5000L);
        }
    }
    
    final void stopPolling() {
        // Leaves pollTimeout set; removeCallbacks on a runnable that is not queued does nothing.
        if (this.pollTimeout != null && this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.pollTimeout);
        }
    }
    
    final void notifyRefresh() {
        if (this.mainHandler != null) {
            // Both timeout callbacks call this before they report failure.
            this.mainHandler.post(new StopWifiRunnable(this));
        }
    }
    
    final void startConnectNotice() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectNotice ");
        // Uses the same single-task pattern as disconnect, here for HeartInfoTask.
        if (this.connectNoticeTask != null) {
            this.connectNoticeTask.cancel(true);
            this.connectNoticeTask = null;
        }
        this.connectNoticeTask = new HeartInfoTask(this);
        if (Build.VERSION.SDK_INT > 10) {
            this.connectNoticeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        else {
            this.connectNoticeTask.execute(new String[0]);
        }
    }
    
    final void postResult(final int n, final int n2, final String s, final boolean b) {
        // Callable from any thread: the four values are handed to the main looper in a
        // DelayedActionRunnable.
        new Handler(Looper.getMainLooper()).post(new DelayedActionRunnable(this, n, n2, s, b));
    }
    
    final void handleResult(final int section, final int errnoDetail, final String errmsg, final boolean success) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "section : " + section + " ;detail : " + errnoDetail + " ;msg : " + errmsg + " ;success : " + success);
        // The section, detail code and message are written to the shared result before dispatch,
        // even for a section that matches no case.
        final NBFailReason result = this.getResult();
        result.setSection(section);
        result.setErrnoDetail(errnoDetail);
        result.setErrmsg(errmsg);
        switch (section) {
            // Confirm: success moves to TAKECARDED and failure back to INIT. For example, the card
            // timeout's postResult(1, 3002, ..., false) ends in INIT and onConfirmed(false).
            case 1: {
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onConfirmed success:" + success);
                if (success) {
                    this.setState(LoginState.TAKECARDED);
                    Util.showToast(this.context, "", false);
                }
                else {
                    this.setState(LoginState.INIT);
                    Util.showToast(this.context, "", false);
                }
                if (this.mConnectCallback != null) {
                    this.mConnectCallback.onConfirmed(this, success);
                    break;
                }
                break;
            }
            // Login: success is LOGINED, failure goes back to INIT.
            case 3: {
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onLogined success:" + success);
                if (success) {
                    this.setState(LoginState.LOGINED);
                }
                else {
                    this.setState(LoginState.INIT);
                }
                if (this.mConnectCallback != null) {
                    this.mConnectCallback.onLogined(this, success);
                    break;
                }
                break;
            }
            // Offline: success is LOGOUTED, while failure keeps the current state.
            case 4: {
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onOfflined success:" + success);
                if (success) {
                    this.setState(LoginState.LOGOUTED);
                    Util.showToast(this.context, "", false);
                }
                else {
                    Util.showToast(this.context, "", false);
                }
                if (this.mConnectCallback != null) {
                    this.mConnectCallback.onOfflined(this, success);
                    break;
                }
                break;
            }
        }
    }
    
    final void startConnectTimeout() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "startConnectTimeout");
        // Replaces any pending connect timeout with a new one that fires after 40 s.
        this.removeConnectTimeout();
        this.connectTimeout = new TimeoutTask(this);
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(this.connectTimeout, 40000L);
        }
    }
    
    void removeConnectTimeout() {
        if (this.connectTimeout != null && this.mainHandler != null) {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "removeConnectTimeout");
            this.mainHandler.removeCallbacks(this.connectTimeout);
        }
    }
    
    private void startTakecardTimeout() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "startTakecardTimeout");
        // Replaces any pending card-taking timeout with one that fires TakecardTimeoutCallback
        // after 18 s.
        this.removeTakecardTimeout();
        this.takecardTimeout = new TakecardTimeoutCallback(this);
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(this.takecardTimeout, 18000L);
        }
    }
    
    final void removeTakecardTimeout() {
        if (this.takecardTimeout != null && this.mainHandler != null) {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "removeTakecardTimeout");
            this.mainHandler.removeCallbacks(this.takecardTimeout);
        }
    }
    
    final void startLoginTimeout() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "startLoginTimeout");
        // Replaces any pending login timeout with one that fires LoginTimeoutCallback after 40 s.
        this.removeLoginTimeout();
        this.loginTimeout = new LoginTimeoutCallback(this);
        if (this.mainHandler != null) {
            this.mainHandler.postDelayed(this.loginTimeout, 40000L);
        }
    }
    
    final void removeLoginTimeout() {
        if (this.loginTimeout != null && this.mainHandler != null) {
            LogHelper.log(ChinaNetConnectStrategy.TAG, "removeLoginTimeout");
            this.mainHandler.removeCallbacks(this.loginTimeout);
        }
    }
    
    private void registerNetworkReceiver() {
        // Registers for connectivity changes at most once until unregisterNetworkReceiver runs.
        if (!this.receiverRegistered) {
            this.receiverRegistered = true;
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.context.registerReceiver(this.networkReceiver, intentFilter);
        }
    }
    
    final void unregisterNetworkReceiver() {
        if (this.receiverRegistered) {
            this.context.unregisterReceiver(this.networkReceiver);
            this.receiverRegistered = false;
        }
    }
    
    private void showNetworkDialog(final Context context) {
        // A toast comes first on devices matched by a Util check; the dialog itself is created on
        // the main thread.
        if (Util.isXiaomiV6Upper()) {
            Util.showToast(this.context, "");
        }
        if (this.mainHandler != null) {
            this.mainHandler.post(new ShowDialogRunnable(this, context));
        }
    }
    
    final void openMobileData() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "openMobileData");
        // Restarts the 18 s card timeout, so card taking gets a fresh 18 s once data is turned on.
        this.startTakecardTimeout();
        // The prefs flag is set only when mobile data was off and is turned on here.
        if (!MobileDataUtil.isMobileDataEnabled(this.context)) {
            PrefsUtil.setMobileDataOpened(true);
            MobileDataUtil.setMobileDataEnabled(this.context, true);
        }
    }
    
    final void closeMobileData() {
        final boolean mobileDataCloseNeeded = PrefsUtil.isMobileDataCloseNeeded();
        LogHelper.log(ChinaNetConnectStrategy.TAG, "closeMobileData is need : " + mobileDataCloseNeeded);
        // Turns data off and clears the flag only when PrefsUtil reports that this is needed.
        if (mobileDataCloseNeeded) {
            MobileDataUtil.setMobileDataEnabled(this.context, false);
            PrefsUtil.setMobileDataOpened(false);
        }
    }
    
    String getErrorMessage(final int n) {
        String s = "";
        switch (n) {
            case 10001:
                s = "";
                break;
            case 10002:
                s = "";
                break;
            case 10003:
                s = "";
                break;
            case 10004:
                s = "";
                break;
            case 10005:
                s = "";
                break;
            case 10007:
                s = "";
                break;
            case 10099:
                s = "";
                break;
            default:
                break;
        }
        return s;
    }
    
    private LoginState getState() {
        return this.state;
    }
    
    private void setState(final LoginState state) {
        this.state = state;
    }
    
    @Override
    public void shouldTimeStop() {
        // Unlike destory, this leaves the state, the supplier and the saved network as they are.
        LogHelper.log(ChinaNetConnectStrategy.TAG, "shouldTimeStop");
        HeartbeatManager.stopHeartbeat();
        if (this.cardInfo != null) {
            this.cardInfo.disconnect();
            this.cardInfo = null;
        }
    }
}
