/*
 * Implements the WifiSupplier API. init stores the callback, creates the shared WifiHandler, sets
 * up the protocol library and starts HotspotLoginService. connect, disconnect, release and logout
 * then drive the flow by posting numbered messages to that handler and by setting the state field.
 * State 1 is set when connecting starts, and markLogout sets state 2, which makes disconnect and
 * release log out through LogoutTask instead of only clearing local data. Most fields are static
 * and shared by all instances, so the last init wins.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.freewan.proto.ProtoApi;
import com.freewan.proto.codec.MessageEncoder;
import com.freewan.proto.req.LoginResult;
import com.freewan.proto.req.LoginStatus;
import com.freewan.proto.req.UploadInfo;
import com.freewan.proto.resp.APRes;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class WifiSupplierImpl implements WifiSupplier {

    /**
     * Holds the current countdown task; startCountdown replaces it and disconnect cancels it.
     */
    TimerTask timeoutTask;
    /**
     * init replaces this timer and release cancels it. A cancelled Timer throws
     * IllegalStateException on schedule, so init must run again before startCountdown.
     */
    Timer timer = new Timer();
    static WifiCallback callback;
    Context context;
    private static boolean debugMode = false;

    static WifiHandler handler;
    static APRes apRes;
    static String logoutUrl;
    static String username;
    static SharedPreferences prefs;
    static long startTime;
    static SessionReporter reporter;
    static StartSessionTask sessionCache;
    static CardRequestTask portalCache;

    /**
     * ServiceReceiver resets this to 0 when Wi-Fi reports DISCONNECTED.
     */
    public static int connectTag = 0;

    @Override
    public void init(Context context, WifiCallback callback) {
        WifiSupplierImpl.callback = callback;
        this.context = context;

        handler = new WifiHandler(this);

        // debugMode is read only here, so setDebugMode must be called before init to take effect.
        if (debugMode) {
            LogUtil.setEnabled(true);
        }

        //初始化协议库
        ProtoApi.init(new ProtoCallback(this));

        // 启动监听服务
        HotspotLoginService.getInstance().start(context);

        // HotspotLoginService.start has already initialised PrefsHolder, so the preferences are
        // ready here.
        prefs = PrefsHolder.getPrefs();

        timer = new Timer();
    }

    @Override
    public void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    @Override
    public void connect(String uid, String psw, String disn, Double longitude, Double latitude) {
        LeveledLogger.info("WiFiSupplierImpl", "go connect");
        StatusInfo.startTime = System.currentTimeMillis();
        // 设置用户经纬度
        if (longitude != null && latitude != null) {
            UserInfo.getInstance().setLongitude(longitude);
            UserInfo.getInstance().setLatitude(latitude);
        }
        // State 1 is set first and put back to 0 when uid is missing, and then 1001 is posted.
        // Otherwise the callback gets onStateChanged(1) and 1002 is posted. For example,
        // connect("", ...) leaves state 0 and posts 1001, though the token is still stored.
        setState(1);
        username = uid;
        UserInfo.getInstance().setToken(disn);
        if (uid == null || "".equals(uid)) {
            setState(0);
            handler.sendEmptyMessage(1001);
        } else {
            UserInfo.getInstance().setUid(uid);
            UserInfo.getInstance().setPassword(psw);

            if (null != callback)
                callback.onStateChanged(1);

            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void markLogout() {
        setState(2);
    }

    @Override
    public void disconnect() {
        LeveledLogger.info("WiFiSupplierImpl", "go disconnect");
        // The countdown stops on every disconnect, including the logout path.
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        // 状态为2时注销
        if (getState() == 2) {
            logout();
            return;
        } else {
            if (sessionCache != null) {
                sessionCache.clearListener();
            }
            if (portalCache != null) {
                portalCache.clearCallback();
            }
            if (reporter != null) {
                reporter.stop();
            }
            setState(0);
            UserInfo.getInstance().setCsid(null);
            // Wakes WifiHelper.connect if it is waiting, so it returns early with connected false
            // unless the receiver has already set it.
            synchronized (WifiHelper.LOCK) {
                WifiHelper.LOCK.notify();
            }
            WifiHelper.getInstance().removeSavedNetworks();
        }
    }

    @Override
    public void release() {
        LeveledLogger.info("WiFiSupplierImpl", "go release");
        // The callback is cleared first, so the result of the logout below is not reported to the
        // caller.
        callback = null;
        if (sessionCache != null) {
            sessionCache.clearListener();
        }
        if (portalCache != null) {
            portalCache.clearCallback();
        }
        if (reporter != null) {
            reporter.stop();
        }

        // 停止监听联网状态
        HotspotLoginService.getInstance().stop();

        // 状态为2时注销
        if (getState() == 2) {
            logout();
        } else {
            setState(0);
            UserInfo.getInstance().setCsid(null);
            WifiHelper.getInstance().removeSavedNetworks();
        }

        // The timer is cancelled last; after this, startCountdown cannot schedule on it until init
        // runs again.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Finds the portal whose toString equals the current SSID, ignoring case, and runs a
     * LogoutTask with its id, or with 0 when nothing matches or the SSID is null. The URL comes
     * from preferences, falling back to the static logoutUrl.
     */
    final void logout() {
        final LogoutTask logoutTask = new LogoutTask(context, false, new LogoutCallback(this));
        final String ssid = WifiHelper.getInstance().getCurrentSsid();

        int portalId = 0;
        for (PortalInfo p : PortalInfo.getAll()) {
            if (p.toString().equalsIgnoreCase(ssid)) {
                portalId = p.getId();
                break;
            }
        }

        logoutTask.execute(String.valueOf(portalId), prefs.getString("logoutUrl", WifiSupplierImpl.logoutUrl));
    }

    // 每秒检查剩余时间
    static void startCountdown(WifiSupplierImpl supplier, long expires) {
        // The CountdownTask first runs 10 ms after scheduling and then every 1000 ms, and gets the
        // start time and expiry.
        long start = System.currentTimeMillis();
        supplier.timeoutTask = new CountdownTask(supplier, start, expires);
        supplier.timer.schedule(supplier.timeoutTask, 10L, 1000L);
    }

    public static WifiHandler getHandler() {
        return handler;
    }

    /**
     * Per instance, unlike most fields here, and it starts at 0.
     */
    private int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    // 上报登录结果
    static void reportLoginResult(WifiSupplierImpl supplier, Context context, boolean isSuccess) {
        LoginResult result = new LoginResult();
        LoginStatus status = new LoginStatus();
        Vector<LoginStatus> statusList = new Vector<>();
        // The info string joins the StatusInfo timestamps with commas, followed by a position part
        // made of channel, app version, position tags and OS release separated by "|".
        status.setInfo(StatusInfo.initTime + "," + StatusInfo.scanTime + "," + StatusInfo.startTime
                + "," + StatusInfo.connectTime + "," + StatusInfo.authTime + "," + StatusInfo.finishTime
                + ",position:" + "10003" + "|" + "3.2.2.3" + "|" + StatusInfo.positionTag
                + "|" + StatusInfo.positionExtra + "|android-" + Build.VERSION.RELEASE);
        status.setDetail(StatusInfo.detail);
        statusList.add(status);
        result.setTs(System.currentTimeMillis());
        result.setStatusList(statusList);
        // If encoding throws, data stays null and the upload is still queued.
        String data = null;
        try {
            data = new MessageEncoder().encode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<UploadInfo> uploads = new Vector<>();
        UploadInfo info = new UploadInfo();
        info.setUid(UserInfo.getInstance().getUid());
        info.setCsid(UserInfo.getInstance().getCsid());
        info.setTag("dl");
        info.setData(data);
        uploads.add(info);
        Message message = Message.obtain();
        message.what = 1012;
        message.obj = uploads;
        Bundle bundle = new Bundle();
        // The handler must read the success flag under this exact key, spelled isLoginSeccess.
        bundle.putBoolean("isLoginSeccess", isSuccess);
        message.setData(bundle);
        // Message 1012 carries the one-item upload list in obj.
        handler.sendMessage(message);
    }
}
