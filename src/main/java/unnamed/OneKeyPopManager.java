/*
 * Drives one-key Wi-Fi pop-ups from a scan to a connection attempt, through one shared manager
 * whose PopState field records the stage of the current round. On each scan, onScanned runs the
 * gates in checkPopCondition, gathers public and filtered access points above the configured
 * signal, narrows them with ApFilter, prefetches passwords and then waits for confirmation.
 * popByStyle shows a notification, a floating activity or both. connectFirstAp and startConnect
 * then try up to maxConnectCount APs in order, moving to the next AP after each failure. A
 * successful check leads to a portal request, and rounds end in completeConnect, which clears the
 * candidates and all pending handler messages; each stage is also reported to the optional
 * WifiEventReporter held in collector.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.nb.auto.AutoConnectDBHelper;
import com.qihoo.freewifi.plugin.popupui.FloaterPopActivity;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.AndroidUtil;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods cast context to WifiService to reach the WifiController, so the context given to
 * this manager must be that service.
 */
public class OneKeyPopManager
{
    private static OneKeyPopManager instance;

    /**
     * Creates the instance on the first call; later calls return the same instance and ignore
     * their context argument.
     */
    public static OneKeyPopManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new OneKeyPopManager(context);
        }
        return instance;
    }

    static String TAG = ClassNames.getNBAutoConnectManagerName();
    /**
     * Candidates from the last FIND pass, kept through the confirm wait. processScanResults
     * replaces them and completeConnect empties them, so an empty list means no candidates are
     * pending.
     */
    ArrayList<AccessPoint> scannedAps = new ArrayList<AccessPoint>();
    /**
     * APs tried in order during the current connect run, capped at maxConnectCount by
     * startConnect.
     */
    private ArrayList<AccessPoint> connectingAps = new ArrayList<AccessPoint>();
    /**
     * Refreshed from ApFilter on each startConnect; onConnectFail reports it as the run's total.
     */
    private int maxConnectCount = 1;
    /**
     * Set to -1 before the first try; doConnect pre-increments it, so during a run it is the index
     * of the AP being connected.
     */
    int connectIndex = -1;
    private PopState state;
    private WifiEventReporter collector = null;
    /**
     * Non-null only while a notification pop exists; hasExistingPopAp checks its APs instead of
     * connectingAps when it is set.
     */
    ConnectNotifier popNotification = null;
    /**
     * 记录上次scan的wifi信息
     */
    private List<ScanResult> lastScanResults = new ArrayList<ScanResult>();
    /**
     * 上次弹窗日期
     */
    private int lastPopDate = 0;
    /**
     * 今天弹窗次数
     */
    private int todayPopTimes = 0;
    /**
     * Message codes for handler: MSG_CONNECT_TIMEOUT carries the AP being connected, MSG_CLOSE_POP
     * carries the delay, and waitForConfirm sends MSG_POP_TIMEOUT empty.
     */
    private final int MSG_POP_TIMEOUT = 1001;
    private final int MSG_CONNECT_TIMEOUT = 1002;
    private final int MSG_CLOSE_POP = 1003;

    Context context;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates this
     * manager; completeConnect removes all of its messages at once.
     */
    private Handler handler = new Handler(new DypopHandlerCallback(this));

    public OneKeyPopManager(Context context)
    {
        // INIT is one of the states in which onScanned starts a round, so the first scan is
        // accepted.
        setState(PopState.INIT);
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_click_btn_connect");
        filter.addAction("broadcast_action_click_notification_connect");
        filter.addAction("broadcast_action_close_pop_notification");
        filter.addAction("broadcast_action_close_pop_activity_by_back");
        filter.addAction("broadcast_action_close_pop_notification_and_later");
        filter.addAction("broadcast_action_sync_con_count");
        // Field initializers run before the constructor body, so wifiReceiver already exists here.
        // Because the receiver is registered as not exported, only this app's own broadcasts for
        // these pop-up actions reach it.
        this.context.registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    final void closePopActivity()
    {
        log("closePopActivity");
        FloaterPopActivity.close(this.context);
    }

    final void closePopNotification()
    {
        log("closePopNotification");
        // Nulling after cancel marks that no notification pop is active, which hasExistingPopAp
        // and showNotification depend on.
        if (popNotification != null)
        {
            popNotification.cancelNotification();
            popNotification = null;
        }
    }

    /**
     * Entry point after each Wi-Fi scan, and the state decides what happens. During POP it checks
     * that the shown APs are still seen. In INIT, SCAN, WAIT_SCAN or COMPLETED it starts or
     * resumes a round. Any other state, such as CONNECTING or WAIT_START, only logs.
     */
    public void onScanned()
    {
        PopState st = getState();
        log("当前onScanned状态:" + st);
        if (PopState.POP == st)
        {
            // Ending with exclude true stores the completed time, so checkLastPopCompletedInterval
            // holds back the next pop for the configured interval.
            if (!this.hasExistingPopAp())
            {
                log("弹窗已弹，現在热点已不存在了");
                this.notifyPopGone();
                this.finishPop(true);
                this.clearCollector();
            }
        }
        else if (PopState.INIT == st || PopState.SCAN == st || PopState.WAIT_SCAN == st || PopState.COMPLETED == st)
        {
            // A scan during WAIT_SCAN moves to WAIT_SCANNED, so the code below re-checks the kept
            // scannedAps against this scan instead of searching afresh.
            if (PopState.WAIT_SCAN == st)
            {
                setState(PopState.WAIT_SCANNED);
                this.notifyScanned();
            }
            else
            {
                setState(PopState.SCAN);
                this.startCollect();
            }
            ApiClient.getInstance().onScanned();
            // Failing any gate ends the round with finishPop(false), which stores no completed
            // time, so the next scan is not delayed by the interval.
            if (!checkPopCondition())
            {
                this.finishPop(false);
                this.clearCollector();
                return;
            }
            // The kept candidates are re-checked only on the wait-for-scan path and only while
            // some remain. For example, if 3 APs were kept and 1 is still seen, the pop shows that
            // 1 AP; if none is seen, the round ends.
            if (PopState.WAIT_SCANNED == this.getState() && scannedAps != null && !scannedAps.isEmpty())
            {
                ArrayList<AccessPoint> exsitList = ApFilter.getExistingAps(context, scannedAps);
                showToast("路过，重新比对存在数量：" + exsitList.size());
                log("mWifiList size: " + scannedAps.size() + ", exsitList:" + exsitList.size());
                if (exsitList.isEmpty())
                {
                    log("mWaitingConfirmAp check not exist");
                    this.notifyNoConnect();
                    this.finishPop(false);
                    this.clearCollector();
                }
                else
                {
                    log("mWaitingConfirmAp check exist");
                    this.popByStyle(exsitList);
                }
            }
            else
            {
                // Every other path does a fresh search, and processScanResults handles an empty
                // result itself.
                this.setState(PopState.FIND);
                processScanResults(collectScanAps());
            }
        }
        else
        {
            log("当前处于"+st+"状态，不执行onScaned");
        }
    }

    /**
     * Returns false when the notification holds no list or none of the popped APs appears in the
     * latest scan. With no notification, the APs of the current connect run are checked instead.
     */
    private boolean hasExistingPopAp()
    {
        ArrayList<AccessPoint> exsitList;
        if (this.popNotification != null)
        {
            ArrayList<AccessPoint> aps = this.popNotification.getAccessPoints();
            if (aps == null)
            {
                return false;
            }
            exsitList = ApFilter.getExistingAps(this.context, aps);
            if (exsitList.isEmpty())
            {
                log("mFloaterPopNotification check not exist");
                return false;
            }
        }
        else
        {
            exsitList = ApFilter.getExistingAps(this.context, this.connectingAps);
            if (exsitList.isEmpty())
            {
                log("mWaitingPopConnect check not exist");
                return false;
            }
        }
        return true;
    }

    /**
     * Closes both forms of pop-up before completing the round. exclude decides whether the
     * completed time is stored for checkLastPopCompletedInterval.
     */
    void finishPop(boolean exclude)
    {
        this.closePopActivity();
        this.closePopNotification();
        this.completeConnect(exclude);
    }

    BroadcastReceiver wifiReceiver = new DypopReceiver(this);

    /**
     * Only CHECKED is acted on; it comes after the network check of a new connection, and every
     * other state is ignored.
     */
    public void onWiFiConnStateChanged(WifiState state)
    {
        log("cbd onWiFiConnStateChanged:" + state);
        if (WifiState.CHECKED == state)
        {
            log("onWiFiConnStateChanged:" + state);
            if (handler != null)
            {
                // The connection now has an outcome, so the 25-second timeout armed by
                // sendConnectTimeout must not fire.
                handler.removeMessages(MSG_CONNECT_TIMEOUT);
            }
            WifiController controller = ((WifiService) context).getWifiController();
            if (controller == null)
            {
                this.clearCollector();
                this.finishPop(false);
                return;
            }
            AccessPoint currentAccessPoint = controller.getCurrentAccessPoint();
            NBNetCheckResult netCheckResult = controller.getNetCheckResult();
            // Goes on only while this manager is CONNECTING and the current AP carries the type 6
            // marker that doConnect sets. Any other connection, or a missing check result, ends
            // the round without the stamp.
            if (PopState.CONNECTING != this.getState() || currentAccessPoint == null || 6 != currentAccessPoint.collectConnectType
                || netCheckResult == null)
            {
                this.clearCollector();
                this.finishPop(false);
                return;
            }
            ConnectRecord record = new ConnectRecord(currentAccessPoint, netCheckResult);
            AutoConnectDBHelper.getInstance().recordConnection(record);
            log("cbd onWiFiConnStateChanged check:" + netCheckResult.resConnectivity);
            String ssid = currentAccessPoint.ssid();
            String bssid = currentAccessPoint.bssid();
            this.setState(PopState.CONNECTED);
            // Result "1" is passed with the check code. connectIndex is 0-based here, and
            // reportConnectResult shifts it to 1-based.
            this.reportConnectResult(ssid, bssid, "1", netCheckResult.resConnectivity, connectIndex, this.connectingApCount());
            StatisticsReporter.reportOneKeyConnectSuccess(netCheckResult.resConnectivity);
            // Code 0 returns without finishing, which leaves the round in PORTAL_REQUEST and the
            // pop open until the portal step ends.
            if (0 == netCheckResult.resConnectivity)
            {
                this.showToast("一键连接成功 : " + ssid);
                this.requestPortal(currentAccessPoint);
                return;
            }
            // Codes 1, -10 and 3 disconnect; code 2 stays connected. These and any other non-zero
            // code end with finishPop(true).
            if (1 == netCheckResult.resConnectivity || -10 == netCheckResult.resConnectivity
                || 3 == netCheckResult.resConnectivity)
            {
                controller.disconnect();
                this.showToast("一键连接成功但不能上网，已断开网络 :" + ssid);
            }
            else if (2 == netCheckResult.resConnectivity)
            {
                this.showToast("一键连接成功，但需要登录 : " + ssid);
            }
            this.finishPop(true);
            this.clearCollector();
        }
    }

    /**
     * Failures of connections without the type 6 marker set by doConnect are ignored, so only this
     * manager's attempts are handled.
     */
    public void onConnectFail(AccessPoint ap, NBFailReason fail)
    {
        if (ap == null || 6 != ap.collectConnectType)
        {
            return;
        }
        log("cbd onConnectFail:" + ap.ssid() + ", " + ap.collectConnectType + "," + (fail == null ? "null" : fail.getErrnoSec() + "," + fail.getErrnoDetail() + "," + fail.getErrmsg()));
        if (handler != null)
        {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
        }
        showToast("一键连接失败， error：" + (fail == null ? "null" : fail.getErrnoDetail() + "," + fail.getErrmsg()));
        // A null reason is recorded with code 9000 and reported with errno -1.
        ConnectRecord connectRecord = (fail == null) ? new ConnectRecord(ap, 9000) : new ConnectRecord(ap, fail);
        AutoConnectDBHelper.getInstance().recordConnection(connectRecord);
        int errno = (fail == null) ? -1 : fail.getErrnoDetail();
        this.reportConnectResult(ap.ssid(), ap.bssid(), "2", errno, connectIndex, maxConnectCount);
        WifiController controller = ((WifiService) context).getWifiController();
        if (controller != null)
        {
            try
            {
                // The failed SSID is removed through the controller. A runtime error here is
                // printed, and the retry logic below still runs.
                controller.removeSsid(ap.ssid());
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        // Moves on while untried APs remain; for example, after index 0 of 3 fails, doConnect
        // tries index 1.
        if (this.canConnectNextAp())
        {
            this.doConnect();
        }
        else
        {
            this.showConnectFailToast();
            this.completeByConnectState();
            this.clearCollector();
        }
    }

    /**
     * Stores the completed time only if the run was still CONNECTING when the last attempt failed.
     */
    private void completeByConnectState()
    {
        if (PopState.CONNECTING == this.getState())
        {
            this.completeConnect(true);
        }
        else
        {
            this.completeConnect(false);
        }
    }

    public void onWifiStateChanged(int state)
    {
        // Any state other than enabling or enabled, such as disabling, disabled or unknown, closes
        // the pop and ends the round.
        if (WifiManager.WIFI_STATE_ENABLING != state && WifiManager.WIFI_STATE_ENABLED != state)
        {
            log("WiFi已关闭");
            this.finishPop(false);
            this.clearCollector();
        }
    }

    public void onScreenOn()
    {
        log("屏幕开启");
        boolean isWifiConn = NetworkUtil.isWifiConnected(context);
        // Scans only while Wi-Fi is not connected.
        if (isWifiConn)
        {
            log("当前已连上WiFi网络");
        }
        else
        {
            this.startScan();
        }
    }

    final void startScan()
    {
        WifiController controller = ((WifiService) context).getWifiController();
        // The controller is not checked for null; any runtime error from the scan request,
        // including a missing controller, is caught and ignored.
        try
        {
            log("开始扫描WiFi");
            controller.startScan();
        }
        catch (RuntimeException e)
        {
        }
    }

    /**
     * Sets PORTAL_REQUEST and reports the AP before the request is sent, so the state is already
     * in place when PortalCallback answers.
     */
    private void requestPortal(AccessPoint ap)
    {
        log("请求Business.portal，获取portal页地址， adUrl : " + ap.getAdUrl());
        this.setState(PopState.PORTAL_REQUEST);
        notifyConnectPoint(ap);
        WifiRequests.reportAdAndWifi(this.context, ap, new PortalCallback(this));
    }

    private void waitForConfirm()
    {
        // With no candidates the round ends without the stamp. Otherwise the pop is deferred until
        // MSG_POP_TIMEOUT arrives.
        if (scannedAps.isEmpty())
        {
            this.completeConnect(false);
            this.clearCollector();
        }
        else
        {
            setState(PopState.WAIT_START);
            // Waits at least one second: waitConfirm 0 gives 1000 ms and 5 gives 5000 ms. The
            // reporter gets the wait in whole seconds.
            long waitTime = Math.max(ConfigManager.getInstance().waitConfirm, 1) * 1000;
            log("等待确认路过的AP个数: " + scannedAps.size() + ", 等待时间：" + waitTime / 1000L);
            handler.sendEmptyMessageDelayed(MSG_POP_TIMEOUT, waitTime);
            this.notifyWaitConfirm((int) (waitTime / 1000L));
        }
    }

    private void popByStyle(ArrayList<AccessPoint> existAps)
    {
        Logger.e("", "dypop popByStyle existAps size:" + existAps.size());
        // Connection and app-open state are checked again just before showing, because either may
        // have changed during the wait since checkPopCondition.
        if (DnsServerList.isWifiConnectedOrConnecting(context))
        {
            this.completeConnect(false);
            this.clearCollector();
            this.showToast("当前WiFi已连上或正在连接中");
            return;
        }
        if(Util.isOpenUI()){
        	this.completeConnect(false);
        	this.clearCollector();
            this.showToast("软件是打开状态");
            return;
        }
        ConfigManager configManager = ConfigManager.getInstance();
        // With no config instance nothing is shown, and the state is left unchanged.
        if (configManager != null)
        {
            log("弹窗样式 : " + configManager.noticeStyle);
            // A style of 0 turns pops off remotely, and the round ends without the stamp.
            if (configManager.noticeStyle == 0)
            {
                this.completeConnect(false);
                this.clearCollector();
                log("弹窗样式云控值为0， 不弹窗");
                return;
            }
            log("当前是否已有弹窗 : " + (PopState.POP == this.getState()));
            // Snapshot of the scan at pop time. isSameAsLastPopAps later compares new scans
            // against these BSSIDs.
            this.lastScanResults = new ArrayList<ScanResult>(ApFilter.getScanResults(this.context));
            this.setState(PopState.POP);
            StatisticsReporter.reportPopWindow();
            // The 2-hour repeat rule in checkPopCondition measures from this time.
            PrefsUtil.setLong(this.context, "pref_key_last_notification_time", System.currentTimeMillis());

            // 记录为今日
            if (lastPopDate == 0)
            {
                // 0 marks the date as not loaded yet, so the stored date is read at most once
                // until a pop sets it.
                lastPopDate = PrefsUtil.getInt(context, "pref_key_one_key_connect_last_pop_date", 0);
            }
            log("最后记录弹窗日期：" + lastPopDate);
            // On a new day the count restarts and the date is saved. The count is then incremented
            // and stored, so the first pop of a day stores 1.
            if (lastPopDate != Util.getToday())
            {
                todayPopTimes = 0;
                lastPopDate = Util.getToday();
                PrefsUtil.setInt(context, "pref_key_one_key_connect_last_pop_date", lastPopDate);
            }
            PrefsUtil.setInt(context, "pref_key_one_key_connect_today_pop_times", ++todayPopTimes);

            // Style 1 shows a notification. Style 2 shows a floater, and if checkDesktop is 1,
            // only on the home or settings screen; otherwise the round ends. Style 3 shows both,
            // and if the desktop check fails, it keeps only the notification.
            switch (configManager.noticeStyle)
            {
                case 1:
                    this.notifyConnecting(existAps);
                    this.showNotification(existAps);
                    break;
                case 2:

                    if (ConfigManager.getInstance().checkDesktop == 1)
                    {
                        if (!Util.isAtHome(context) && !Util.isAtSetting(context))
                        {
                            this.completeConnect(false);
                            this.clearCollector();
                            this.showToast("当前不在桌面也不在设置界面");
                            return;
                        }
                    }
                    this.notifyConnectStart(existAps);
                    this.showFloater(existAps);
                    break;
                case 3:
                    this.notifyConnecting(existAps);
                    this.showNotification(existAps);
                    if (ConfigManager.getInstance().checkDesktop == 1)
                    {
                        if (!Util.isAtHome(context) && !Util.isAtSetting(context))
                        {
                            this.showToast("当前不在桌面也不在设置界面");
                            break;
                        }
                    }
                    this.notifyConnectStart(existAps);
                    this.showFloater(existAps);
                    break;
                default:
                    break;
            }
            // When blackNoticeCount is 1 and getScreenStatus is not 1, the screen is turned on for
            // 5000 ms.
            if (ConfigManager.getInstance().blackNoticeCount == 1)
            {
                if (Util.getScreenStatus(context) != 1)
                {
                    log("n_black_notice == 1, so need open screen when screen status has opened");
                    AndroidUtil.turnScreenOn(context, 5000L);
                }
            }
            // Reached after every style except the early return in style 2, so the auto-close
            // timer covers the pop that was shown.
            delayClosePop();
        }
    }

    private void delayClosePop()
    {
        // Stays open at least 60 s: stayTime 30 gives 60000 ms and 120 gives 120000 ms.
        long delay = Math.max(ConfigManager.getInstance().stayTime, 60) * 1000;
        log("delayClosePop popShowTime : " + delay);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CLOSE_POP, delay), delay);
    }

    private void showFloater(ArrayList<AccessPoint> aps)
    {
        showToast("开始弹窗口：" + aps.size());
        FloaterPopActivity.show(context, aps);
    }

    private void showNotification(ArrayList<AccessPoint> aps)
    {
        showToast("开始弹通知：" + aps.size());
        showToast("软件中是否开启了接收通知的设置项:" + PrefsUtil.getBoolean(context, "show_notice", true));
        // If the app's notice setting is off, the round ends with the stamp. Otherwise one
        // ConnectNotifier is created or reused and given the new list.
        if (!PrefsUtil.getBoolean(context, "show_notice", true))
        {
            this.finishPop(true);
            this.clearCollector();
        }
        else
        {
            if (popNotification == null)
            {
                popNotification = new ConnectNotifier(this.context);
            }
            popNotification.setAccessPoints(aps);
            if (ConfigManager.getInstance().soundSwitch > 0)
            {
                AndroidUtil.playNotificationSound(context);
            }
        }
    }

    /**
     * Checks only the first AP to decide whether a password fetch is needed; the whole list is
     * then passed on for the connect run.
     */
    void connectFirstAp(ArrayList<AccessPoint> list)
    {
        // An empty list or an existing connection ends the round with the stamp.
        if (list == null || list.isEmpty())
        {
            this.completeConnect(true);
            this.clearCollector();
            return;
        }
        if (DnsServerList.isWifiConnectedOrConnecting(context))
        {
            this.completeConnect(true);
            this.clearCollector();
            this.showToast("当前WiFi已连上或正在连接中");
            return;
        }
        AccessPoint ap = list.get(0);
        log("开始连接 ： " + ap.ssid() + "," + ap.bssid() + "," + ap.level(101) + "," + CarrierLookup.carrierForAccessPoint(ap) + ", collectConnectType:" + ap.collectConnectType);

        Toast.makeText(context, "正在连接" + ap.ssid() + "...", Toast.LENGTH_LONG).show();

        // A secured AP with no known password goes through fetchPassword first. An open AP, or one
        // with a known password, goes straight to startConnect.
        if (!ap.isNoPassword() && TextUtils.isEmpty(ap.password()))
        {
            this.fetchPassword(list);
        }
        else
        {
            this.startConnect(list);
        }
    }

    void startConnect(List<AccessPoint> aps)
    {
        // Does nothing while already CONNECTING, so a second call during a run cannot restart it.
        if (aps != null && !aps.isEmpty() && PopState.CONNECTING != this.getState())
        {
            setState(PopState.CONNECTING);
            maxConnectCount = ApFilter.getMaxConnectCount();
            log("startConnect maxCount:" + maxConnectCount);

            connectingAps.clear();
            // Caps the run; for example, 5 APs with a maximum of 3 keeps the first 3.
            if (aps.size() > maxConnectCount)
            {
                this.connectingAps.addAll(aps.subList(0, maxConnectCount));
            }
            else
            {
                this.connectingAps.addAll(aps);
            }
            // Reset to -1 so that doConnect's pre-increment starts at index 0.
            connectIndex = -1;
            log("mConnectingApList size:" + connectingApCount());

            this.doConnect();
        }
    }

    /**
     * Tries the next AP and arms its timeout. startConnect calls it to begin, and onConnectFail
     * calls it to advance.
     */
    final void doConnect()
    {
        log("doConnect mConnectingApIndex:" + connectIndex + ", mConnectingApList:" + connectingApCount());
        if (connectingAps == null || connectingAps.isEmpty())
        {
            this.completeConnect(true);
            this.clearCollector();
            return;
        }
        // When every AP has been tried, it reports result "3" with sub-error 32 and ends with the
        // stamp.
        if (!canConnectNextAp())
        {
            int statsCount = connectingApCount();
            this.reportConnectResult("", "", "3", 32, connectIndex, statsCount);
            this.completeConnect(true);
            this.clearCollector();
            return;
        }

        AccessPoint ap = connectingAps.get(++connectIndex);
        try
        {
            // The type 6 marker lets onWiFiConnStateChanged and onConnectFail recognize this
            // manager's attempts.
            ap.collectConnectType = 6;
            WifiService service = (WifiService) context;
            WifiController wifiController = service.getWifiController();

            wifiController.connectTo(ap);
            this.sendConnectTimeout(ap);
        }
        catch (RuntimeException e)
        {
            this.completeConnect(true);
            this.clearCollector();
            return;
        }
    }

    /**
     * True while an untried AP remains: index -1 with 3 APs gives 0 < 3, true; index 2 gives 3 <
     * 3, false.
     */
    private boolean canConnectNextAp()
    {
        log("canConnectNextAp, mConnectingApIndex:" + connectIndex + ", mConnectingApList size:" + connectingApCount());
        return connectIndex + 1 < connectingApCount();
    }

    /**
     * Returns -1 for a null list and the size otherwise; callers use the value as a report total.
     */
    final int connectingApCount()
    {
        return connectingAps == null ? -1 : connectingAps.size();
    }

    private void sendConnectTimeout(AccessPoint ap)
    {
        // Arms a 25000 ms connect timeout that carries the AP; a CHECKED state or a failure
        // removes it.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CONNECT_TIMEOUT, ap), 25 * 1000);
    }

    /**
     * Common end of a round: drops the candidates, removes every pending handler message (pop,
     * connect and close timers), and sets COMPLETED, which onScanned treats as idle. The flag
     * stores the time that checkLastPopCompletedInterval measures from.
     */
    private void completeConnect(boolean isSetProcessedFlag)
    {
        scannedAps.clear();
        log("tryConnectCompleted");
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        this.setState(PopState.COMPLETED);
        if (isSetProcessedFlag)
        {
            PrefsUtil.setLong(context, "pref_key_last_pop_completed_time", System.currentTimeMillis());
        }
    }

    private void processScanResults(ArrayList<AccessPoint> list)
    {
        // When nothing is found, it reports an all-null result and ends without the stamp.
        if (list == null || list.isEmpty())
        {

            this.completeConnect(false);
            this.notifyCollectResult(null, null, null, null, null);
            this.clearCollector();

            return;
        }
        // filterCandidates narrows the list once. The business, saved and high-quality subsets,
        // and the high-quality APs with passwords, are only logged and reported, while scannedAps
        // takes the whole filtered list.
        ArrayList<AccessPoint> filteredAps = ApFilter.filterCandidates(list);
        showToast("找到" + filteredAps.size() + "个WiFi（商业&高质量&已保存）");
        ArrayList<AccessPoint> publicAps = ApFilter.getBusinessAps(filteredAps);
        showToast("----- 商业WiFi print start -----");
        ApFilter.printAps(publicAps);
        ArrayList<AccessPoint> savedAps = ApFilter.getSavedAps(filteredAps);
        showToast("----- 本地已保存WiFi print start -----");
        ApFilter.printAps(savedAps);
        ArrayList<AccessPoint> highQualityAps = ApFilter.getHighQualityAps(filteredAps);
        showToast("----- 高质量WiFi print start -----");
        ApFilter.printAps(highQualityAps);
        ArrayList<AccessPoint> processedAps = ApFilter.getApsWithPassword(highQualityAps);
        showToast("----- 已取到密码的高质量WiFi print start -----");
        ApFilter.printAps(processedAps);
        showToast("----- （商业&高质量&已保存）全部打印结束 -----");
        this.notifyCollectResult(publicAps, savedAps, highQualityAps, processedAps, filteredAps);
        this.scannedAps.clear();
        this.scannedAps.addAll(filteredAps);
        // The prefetch starts before the wait, so passwords may already be set on the APs when a
        // connect is requested.
        this.prefetchPassword(filteredAps);
        this.waitForConfirm();
    }

    /**
     * Passwords prefetched for the scanned APs have arrived (already set on those APs). They are
     * reported, and when the user is already waiting for a password, the APs are connected.
     */
    final void connectPrefetched(List<AccessPoint> aps)
    {
        this.notifyPasswordFetched(aps);
        if (PopState.GET_PWDING == this.getState() && aps != null && !aps.isEmpty())
        {
            this.startConnect(aps);
        }
    }

    /**
     * The portal step is over (shown or failed): the pop-up is closed and the round completed.
     */
    final void finishPortal(boolean exclude)
    {
        this.finishPop(exclude);
    }

    private void prefetchPassword(ArrayList<AccessPoint> filteredAps)
    {
        ArrayList<AccessPoint> needPreFetchAps = ApFilter.getNeedPrefetchAps(filteredAps);
        // Runs only if some AP needs a password and NetworkUtil allows prefetching. The request
        // then sends the whole filtered list, not just the APs that need one.
        if (!needPreFetchAps.isEmpty() && NetworkUtil.canPrefetch(this.context))
        {
            this.notifyPrefetchStart(filteredAps);
            showToast("开始预取密码");
            WifiRequests.uploadOkcApList("", false, filteredAps, new PrefetchCallback(this));
        }
    }

    void fetchPassword(ArrayList<AccessPoint> aps)
    {
        this.notifyConnectPrepare(aps);
        showToast("开始获取密码");
        // GET_PWDING lets a prefetch reply that arrives during this fetch also start the connect
        // through connectPrefetched.
        this.setState(PopState.GET_PWDING);
        WifiRequests.uploadOkcApList("", false, aps, new PasswordCallback(this, aps));
    }

    private ArrayList<AccessPoint> filterByLevel(List<AccessPoint> aps)
    {
        ArrayList<AccessPoint> workingAps = new ArrayList<AccessPoint>();
        if (aps != null)
        {
            for (AccessPoint ap : aps)
            {
                // Keeps APs whose level(101) is at least minSignal, with the bound inclusive; a
                // null list gives an empty result.
                if (ap.level(101) >= ConfigManager.getInstance().minSignal)
                {
                    workingAps.add(ap);
                }
            }
        }
        return workingAps;
    }

    private ArrayList<AccessPoint> collectScanAps()
    {
        ArrayList<AccessPoint> releasedAps;
        releasedAps = new ArrayList<AccessPoint>();
        WifiService service = (WifiService) context;
        WifiController wifiController = service.getWifiController();
        try
        {
            // Public APs are added before filtered ones. A failure in either call is printed, and
            // whatever was already added is still returned.
            releasedAps.addAll(filterByLevel(wifiController.getPublicAccessPoints(true)));
            releasedAps.addAll(filterByLevel(wifiController.getFilteredAccessPoints(true)));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        return releasedAps;
    }

    /**
     * Gates are checked in this order, and the first failure returns false. Only the last gate
     * reports to the collector.
     */
    private boolean checkPopCondition()
    {
        if (isLaterPopSet())
        {
            log("设置了XX内不提醒我");
            return false;
        }
        if (ConfigManager.getInstance().noticeSwitch <= 0)
        {
            log("云控未开启");
            return false;
        }
        if (!PrefsUtil.getBoolean(Application.getContext(), "show_notice_one_key_connect", true))
        {
            log("设置中没有开启一键连接提示");
            return false;
        }
        if (!OneKeyPopManager.checkLastPopCompletedInterval(context)) {
			log("距上次弹窗时间太短，不能清除连接状态");
			return false;
		}
        if (!isInPopTimeWindow())
        {
            log("时间校验失败");
            return false;
        }
        if (ConfigManager.getInstance().blackNoticeCount == 0)
        {
            if (Util.getScreenStatus(Application.getContext()) != 1)
            {
                log("黑屏不弹窗");
                return false;
            }
        }
        if (!NetworkUtil.isWifiEnabled(context))
        {
            log("WiFi未启用");
            return false;
        }
        if (DnsServerList.isWifiConnectedOrConnecting(context))
        {
            log("WiFi已连上或正在连接中");
            return false;
        }
        if(Util.isOpenUI()){
        	showToast("软件是打开状态");
            return false;
        }
        if (!checkTodayPopLimit())
        {
            showToast("超过当天弹窗次数限制");
            return false;
        }

        // A repeat of the last popped BSSIDs blocks the pop only within 2 hours (7200000 ms) of
        // the last shown pop. A null or empty scan also counts as a repeat.
        if (isSameAsLastPopAps(ApFilter.getScanResults(context)))
        {
            showToast("本次扫描到了上次弹窗的wifi");
            notifyLastPopExists();
            long lastTime = PrefsUtil.getLong(context, "pref_key_last_notification_time", 0L);
            if (System.currentTimeMillis() - lastTime < 2 * 3600 * 1000) {
                showToast("重复wifi逻辑没有超时， curTime:" + System.currentTimeMillis() + ", lastTime:" + lastTime);
            	return false;
            } 
        }

        return true;
    }

    private boolean isInPopTimeWindow()
    {
        if (!ApFilter.isInPopHours())
        {
            log("不在弹窗小时区间");
            return false;
        }
        if (!ApFilter.isInPopDates())
        {
            log("不在弹窗日期区间");
            return false;
        }
        return true;
    }

    public static boolean checkLastPopCompletedInterval(Context context)
    {
        // Requires at least 60 s: an interval of 10 gives 60000 ms. abs turns a stored time in the
        // future into a positive distance, and a never-stored 0 gives a large gap that passes.
        long cloudInterval = Math.max(ConfigManager.getInstance().interval, 60) * 1000;
        long lastCompletedTime = PrefsUtil.getLong(context, "pref_key_last_pop_completed_time", 0L);
        long curTime = System.currentTimeMillis();
        long realInterval = Math.abs(curTime - lastCompletedTime);
        log("checkLastPopCompletedTimeCondition cloudInterval:" + cloudInterval + ",realInterval:" + realInterval + ",lastCompletedTime:" + lastCompletedTime + ",curTime:" + curTime);
        return realInterval > cloudInterval;
    }

    public void showToast(String str)
    {
        // Only logs; nothing is shown on screen.
        log("toast : " + str);
    }

    public static void log(String str)
    {
        Logger.e(TAG, "ddyy " + str);
    }


    /**
     * 本次扫描到的热点是否跟上次弹窗的一样
     *
     * @param thisScanResults：输入参数，需要比对的热点list
     */
    private boolean isSameAsLastPopAps(List<ScanResult> thisScanResults)
    {
        // 如果上次弹窗的列表中存在与此时扫描到的列表中，则认定为重复
        if (thisScanResults == null)
        {
            // A null or empty current scan counts as the same, so the repeat rule applies.
            return true;
        }
        ArrayList<ScanResult> curResults = new ArrayList<ScanResult>(thisScanResults);
        if (curResults.isEmpty())
        {
            return true;
        }
        if (lastScanResults == null)
        {
            // With no earlier snapshot, nothing counts as a repeat.
            return false;
        }
        ArrayList<ScanResult> processedResults = new ArrayList<ScanResult>(lastScanResults);
        if (processedResults.isEmpty())
        {
            return false;
        }
        // Joins the last BSSIDs with commas and looks for each current BSSID as a substring. One
        // hit is enough: last {aa, bb} and current {cc, bb} gives true.
        StringBuilder bles = new StringBuilder();
        for (ScanResult ap : processedResults)
        {
            bles.append(ap.BSSID).append(',');
        }
        String tmp = bles.toString();
        for (ScanResult ap : curResults)
        {
            if (tmp.indexOf(ap.BSSID) >= 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置xx内不提醒我， 整个逻辑
     */
    final void setLaterPopTime()
    {
        // Stores the start of the snooze that isLaterPopSet checks.
        PrefsUtil.setLong(this.context, "pref_key_one_key_connect_set_later_pop_time", System.currentTimeMillis());
    }

    /**
     * 是否设置了1小时内不提醒我
     */
    private boolean isLaterPopSet()
    {
        long lastTime = PrefsUtil.getLong(context, "pref_key_one_key_connect_set_later_pop_time", 0L);
        long curTime = System.currentTimeMillis();
        // The snooze lasts one hour (3600000 ms) from the stored time; a never-set 0 passes.
        if (curTime - lastTime < 3600000L)
        {
            return true;
        }
        return false;
    }

    /**
     * 检查是否超过了当天弹窗次数限制
     */
    private boolean checkTodayPopLimit()
    {
        // Loads the date lazily, with 0 meaning not loaded. For example, maxTimes 3 with 3 pops
        // today returns false.
        if (lastPopDate == 0)
        {
            lastPopDate = PrefsUtil.getInt(context, "pref_key_one_key_connect_last_pop_date", 0);
        }
        log("最后记录弹窗时间：" + lastPopDate);
        if (lastPopDate != Util.getToday())
        {
            // 如果最后弹窗时间不为今天，则当天弹窗次数重置为0
            todayPopTimes = 0;
        }
        else
        {
            // The stored count is read only while the in-memory count is 0, so counts added by
            // popByStyle take priority.
            if (todayPopTimes <= 0)
            {
                todayPopTimes = PrefsUtil.getInt(context, "pref_key_one_key_connect_today_pop_times", 0);
            }
        }
        log("今天弹窗次数 mTodayOkcPopTimes:" + todayPopTimes + "," + ConfigManager.getInstance().maxTimes);
        if (todayPopTimes >= ConfigManager.getInstance().maxTimes)
        {
            return false;
        }
        return true;
    }

    void setState(PopState status)
    {
        log("setOKCStatus:" + status);
        this.state = status;
    }

    public PopState getState()
    {
        return state;
    }

    final void showConnectFailToast()
    {
        Util.showToastLong(Application.getContext(), "一键连接失败");
    }

    private void startCollect()
    {
        // Creates and starts a reporter only when none is held. Otherwise a separate reporter is
        // started and not stored, so the notify methods keep using the held one.
        if (collector == null)
        {
            collector = new WifiEventReporter();
            collector.start();
        }
        else
        {
            new WifiEventReporter().start();
        }

    }

    /**
     * Each notify wrapper in this group does nothing once clearCollector has dropped the reporter,
     * so calls after a round ends have no effect.
     */
    private void notifyCollectResult(List<AccessPoint> publicAps,
                                     List<AccessPoint> savedAps,
                                     List<AccessPoint> highQualityAps,
                                     List<AccessPoint> processedAps,
                                     List<AccessPoint> filteredAps)
    {
        if (collector != null)
        {
            collector.reportFind(publicAps, savedAps, highQualityAps, processedAps, filteredAps);
        }
    }

    private void notifyConnectPrepare(List<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportGetPwd(aps);
        }
    }

    final void notifyPopDisplay(List<AccessPoint> aps, List<AccessPoint> existingAps, int style)
    {
        if (collector != null)
        {
            collector.reportGetPwdResult(aps, existingAps, style);
        }
    }

    private void notifyPrefetchStart(List<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportPreGetPwd(aps);
        }
    }

    private void notifyPasswordFetched(List<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportPreGetPwdResult(aps);
        }
    }

    private void notifyWaitConfirm(int waitSeconds)
    {
        if (collector != null)
        {
            collector.reportWaitStart(waitSeconds);
        }
    }

    private void notifyConnecting(List<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportPopN(aps);
        }
    }

    private void notifyConnectStart(List<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportPop(aps);
        }
    }

    final void notifyConnectFinish(ArrayList<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportClickConnectTypeTwo(aps);
        }
    }

    final void notifyPopList(ArrayList<AccessPoint> aps)
    {
        if (collector != null)
        {
            collector.reportClickConnectTypeOne(aps);
        }
    }

    final void notifyPopClosed()
    {
        if (collector != null)
        {
            collector.reportClickClose();
        }
    }

    final void notifyPopNotificationClosed()
    {
        if (collector != null)
        {
            collector.reportLater();
        }
    }

    final void notifyDelayClosed()
    {
        if (collector != null)
        {
            collector.reportBackClose();
        }
    }

    final void notifyCollectStop()
    {
        if (collector != null)
        {
            collector.reportPortal();
        }
    }

    /**
     * Only drops the reference; the reporter is not stopped here.
     */
    final synchronized void clearCollector()
    {
        if (collector != null)
        {
            collector = null;
        }
    }

    private void notifyScanned()
    {
        if (collector != null)
        {
            collector.reportWaitScan();
        }
    }

    private void notifyLastPopExists()
    {
        if (collector != null)
        {
            collector.reportFindLastWifi();
        }
    }

    private void notifyNoConnect()
    {
        if (collector != null)
        {
            collector.reportWaitNoExist();
        }
    }

    private void notifyPopGone()
    {
        if (collector != null)
        {
            collector.reportNoExistClose();
        }
    }

    /**
     * Forwards the delay to the reporter when one is held.
     */
    void mjDelayClose(int delayTime)
    {
        log("mjDelayClose：" + collector);
        if (collector != null)
        {
            collector.reportDelayClose(delayTime);
        }
    }

    final void reportConnectResult(String ssid, String bssid, String result, int subError, int idx, int count)
    {
        // Shifts the 0-based index to 1-based, so connectIndex 0 is reported as 1. result is a
        // numeric string that Util.getInt parses.
        idx++;
        log("mCollectPop mjConnectResult ssid:" + ssid + ", bssid:" + bssid + ", result:" + result + ", detail:" + subError + ", idx:" + (idx) + ", total:" + (count));
        if (collector != null)
        {
            int resultType = Util.getInt(result);
            collector.reportConnectResult(ssid, bssid, resultType, subError, idx, count);
        }
    }

    private void notifyConnectPoint(AccessPoint ap)
    {
        if (collector != null)
        {
            collector.reportReqPortal(ap);
        }
    }

}
