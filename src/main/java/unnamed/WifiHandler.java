package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.freewan.proto.ProtoMessage;
import com.freewan.proto.resp.APRes;
import com.qihoo.freewifi.nb.shanghu.utils.HttpUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Drives the hotspot login of WifiSupplierImpl on the main looper, one message per step:
 * 1002 start (join the hotspot) → 1003 joined (log in on the portal) → 1005 logged in; 1001 no
 * account, 1004 join failed and 1006 login failed end the attempt. Afterwards 1014 checks the
 * session once a minute, 1011 (Wi-Fi gone, or the portal catching traffic again) ends it, 1010
 * (time nearly used up) logs out, 1012 uploads the login report, 1013 and 1099 are only logged.
 */
class WifiHandler extends Handler {
    private static final String TAG = "WifiHandler";
    private static final String DEFAULT_SSID = "ChinaNet";
    private final WifiSupplierImpl supplier;

    WifiHandler(WifiSupplierImpl supplier) {
        super(Looper.getMainLooper());
        this.supplier = supplier;
    }

    @Override
    public void handleMessage(Message msg) {
        WifiCallback cb = WifiSupplierImpl.callback;
        switch (msg.what) {
            case 1001:
                supplier.setState(0);
                if (cb != null) {
                    cb.onError(10001, "no account");
                }
                break;
            case 1002: {
                // The account is there: the strategy takes it as its card (state 2).
                if (cb != null) {
                    cb.onStateChanged(2);
                }
                String ssid = UserInfo.getInstance().getApName();
                WifiSupplierImpl.apRes = new APRes(new APRes.AP(ssid == null || ssid.length() == 0 ? DEFAULT_SSID : ssid, 0));
                StartSessionTask task = new StartSessionTask(supplier.context, WifiSupplierImpl.apRes, this);
                WifiSupplierImpl.sessionCache = task;
                task.start();
                break;
            }
            case 1003: {
                if (cb != null) {
                    cb.onProgress(50);
                    cb.onStateChanged(3);
                }
                CardRequestTask task = new CardRequestTask(this);
                WifiSupplierImpl.portalCache = task;
                task.start();
                break;
            }
            case 1004:
                supplier.setState(0);
                if (cb != null) {
                    cb.onResult(10003, WifiSupplierImpl.username, "");
                }
                break;
            case 1005: {
                String portal = (String) msg.obj;
                WifiSupplierImpl.logoutUrl = portal;
                if (WifiSupplierImpl.prefs != null) {
                    WifiSupplierImpl.prefs.edit().putString("logoutUrl", portal).apply();
                }
                UserInfo.getInstance().setCsid(String.valueOf(System.currentTimeMillis()));
                WifiSupplierImpl.startTime = System.currentTimeMillis();
                // State 2: a later disconnect or release logs out on the portal.
                supplier.setState(2);
                if (WifiSupplierImpl.reporter != null) {
                    WifiSupplierImpl.reporter.stop();
                }
                WifiSupplierImpl.reporter = new SessionReporter(this);
                if (cb != null) {
                    cb.onInfo(WifiSupplierImpl.username, "");
                }
                WifiSupplierImpl.reportLoginResult(supplier, supplier.context, true);
                break;
            }
            case 1006:
                supplier.setState(0);
                if (cb != null) {
                    cb.onResult(10002, WifiSupplierImpl.username, "");
                }
                WifiSupplierImpl.reportLoginResult(supplier, supplier.context, false);
                break;
            case 1010:
                LogHelper.log(TAG, "time nearly used up");
                supplier.disconnect();
                break;
            case 1011:
                if (supplier.getState() == 2) {
                    LogHelper.log(TAG, "session ended");
                    supplier.setState(0);
                    if (WifiSupplierImpl.reporter != null) {
                        WifiSupplierImpl.reporter.stop();
                    }
                    if (cb != null) {
                        cb.onFlag(true);
                    }
                }
                break;
            case 1012:
                upload((List<?>) msg.obj);
                break;
            case 1014:
                checkSession();
                break;
            default:
                LogHelper.log(TAG, "message " + msg.what);
                break;
        }
    }

    /**
     * Posts the entries as a JSON array to the portal that the login went through.
     */
    private void upload(final List<?> uploads) {
        final String url = WifiSupplierImpl.logoutUrl;
        if (uploads == null || url == null || url.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                try {
                    for (Object o : uploads) {
                        array.put(((ProtoMessage) o).toJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ServiceHttpClient.postJson(array.toString(), url, supplier.context, 5000, 5000);
            }
        }).start();
    }

    /**
     * A redirect to a portal means the session no longer lets traffic through.
     */
    private void checkSession() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String portal = HttpUtil.get302Loc();
                if (portal != null && portal.length() > 0) {
                    sendEmptyMessage(1011);
                }
            }
        }).start();
    }
}
