package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.network.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;

public class SignedRequestClient {
    public static String apiUrl = "http://api.service.example/intf.php";
    public static String cooldownTag;
    public static String confUrl = "http://conf.service.example/intf.php";
    public static String qaApiUrl = "http://qa.api.service.example/intf.php";
    public static String statUrl = "http://stat.service.example/intf.php";
    public static AtomicBoolean serverBusy = new AtomicBoolean(false);
    public static AtomicBoolean tagCooldown = new AtomicBoolean(false);
    public static String webUrl = "http://web.service.example/";
    private static String exchangePath = "exchange";
    private static String lotteryPath = "lottery";
    private static String lobbyPortalPath = "lobby/portal?mac=%s&ssid=%s&qid=%s&m2=%s";
    private static String vestPath = "vest/index";
    private static String shopApplyPath = "shop/apply?is_first=1";
    private static String rankPath = "Rank/index";
    private static String shareRafflePath = "ShareCoupon/raffle";
    private static String shareCouponPath = "ShareCoupon/index";

    static final String logTag = ClassNames.getAsyncRequestName();

    static void dispatchByMethod(int method, String hostUrl, String path, List<NameValuePair> signParams, List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies, ApiResultCallback callback) {
        if (method == 0) {
            requestGet(hostUrl, path, signParams, extraParams, headers, cookies, callback, false);
        } else {
            requestPost(hostUrl, path, signParams, extraParams, headers, cookies, callback, false);
        }
    }

    static void dispatchByUrl(int method, String hostUrl, String path, List<NameValuePair> signParams, List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies, ApiResultCallback callback) {
        ApiResultCallback callback2;
        if (confUrl.equals(hostUrl)) {
            callback2 = new ConfigRetryCallback(method, hostUrl, path, signParams, extraParams, headers, cookies, callback);
            fetchConfig(callback2);
            return;
        }
        callback2 = new SecretKeyRetryCallback(method, hostUrl, path, signParams, extraParams, headers, cookies, callback);
        fetchRawSecretKey(callback2);
    }

    public static boolean isHtmlResponse(RawResponse response) {
        if (response.headers == null || response.headers.size() == 0) {
            return false;
        }
        String contentType = (String) response.headers.get("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.toLowerCase().contains("text/html")) {
                return true;
            }
            if (contentType.toLowerCase().contains("application/json")) {
                return false;
            }
        }
        String body = response.body;
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        if (body.startsWith("<!DOCTYPE html") || body.startsWith("<!DOCTYPE HTML") || body.contains("<html") || body.contains("<HTML")) {
            return true;
        }
        return false;
    }

    // Fails fast while a cooldown is active; otherwise queues a signed request.
    private static void sendSigned(int httpMethod, String hostUrl, String path, List<NameValuePair> signParams, final List<NameValuePair> postParams, List<NameValuePair> headers, List<NameValuePair> cookies, final ApiResultCallback callback) {
        if (serverBusy.get()) {
            notifyError(callback, 514, "服务器异常，稍后重试");
        } else if (tagCooldown.get()) {
            notifyError(callback, 99999, cooldownTag);
        } else {
            BaseRequest request = new SignedRequest(
                    httpMethod,
                    SignUtils.getSignUrl(hostUrl, path, signParams, "UTF-8"),
                    new SignedResponseListener(callback, path),
                    new SignedErrorListener(callback),
                    cookies, headers, postParams);
            request.setRetryPolicy(new RetryPolicy(15000, 1, 1.0f));
            Application.getInstance().getRequestQueue().add(request);
        }
    }

    private static int randomBackoffMillis() {
        return new Random().nextInt(600000) + 120000;
    }

    public static void startTagCooldown(String tag) {
        if (!tagCooldown.get()) {
            cooldownTag = tag;
            tagCooldown.set(true);
            new Handler(Looper.getMainLooper()).postDelayed(new ClearTagCooldownTask(), (long) randomBackoffMillis());
        }
    }

    public static void startServerBusyCooldown() {
        if (!serverBusy.get()) {
            serverBusy.set(true);
            new Handler(Looper.getMainLooper()).postDelayed(new ClearServerBusyTask(), (long) randomBackoffMillis());
        }
    }

    public static void fetchRawSecretKey(ApiResultCallback callback) {
        sendSigned(1, apiUrl, ApiClient.VIDEO_PATH, null, null, null, null, new SecretUrlCallback(callback));
    }

    public static void fetchConfig(ApiResultCallback callback) {
        sendSigned(1, confUrl, ApiClient.HEARTBEAT_PATH, null, null, null, null, new AppUrlCallback(callback));
    }

    static Map<String, String> toParamMap(List<NameValuePair> pairs) {
        Map<String, String> result = new HashMap();
        if (pairs != null) {
            for (NameValuePair p : pairs) {
                result.put(p.getName(), p.getValue());
            }
        }
        return result;
    }

    public static void notifyError(ApiResultCallback callback, int errCode, String errMsg) {
        if (callback != null) {
            if (errCode == -1) {
                errMsg = "";
            }
            callback.onError(errCode, errMsg);
        }
    }

    public static void notifySuccess(ApiResultCallback callback, CallResult resp) {
        if (callback != null) {
            if (resp == null) {
                callback.onError(-1, "resp is null");
            } else {
                callback.onSuccess(resp);
            }
        }
    }

    public static boolean isOk(CallResult resp) {
        return resp != null && resp.code == 1002;
    }

    public static String getExchangeUrl() {
        return webUrl + exchangePath;
    }

    public static String getLotteryUrl() {
        return webUrl + lotteryPath;
    }

    public static String getVestUrl() {
        return webUrl + vestPath;
    }

    public static String getShopUrl() {
        return webUrl + shopApplyPath;
    }

    public static String getRankUrl() {
        return webUrl + rankPath;
    }

    public static String getShareRaffleUrl() {
        return webUrl + shareRafflePath;
    }

    public static String getShareCouponUrl() {
        return webUrl + shareCouponPath;
    }

    public static void getSigned(String hostUrl, String path, List<NameValuePair> params, List<NameValuePair> headers, ApiResultCallback callback) {
        Application.getInstance().getRequestQueue().add(new SimpleGetRequest(
                0,
                SignUtils.getSignUrl(hostUrl, path, params, "UTF-8"),
                new EmptyResponseListener(callback),
                new ErrorResponseListener(callback)));
    }

    public static void requestGet(String hostUrl, String path, List<NameValuePair> signParams, List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies, ApiResultCallback callback, boolean isRetry) {
        sendSigned(0, hostUrl, path, signParams, extraParams, headers, cookies,
                new SignedGetCallback(isRetry, hostUrl, path, signParams, extraParams, headers, cookies, callback));
    }

    public static void requestPost(String hostUrl, String path, List<NameValuePair> signParams, List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies, ApiResultCallback callback, boolean isRetry) {
        sendSigned(1, hostUrl, path, signParams, extraParams, headers, cookies,
                new SignedPostCallback(isRetry, hostUrl, path, signParams, extraParams, headers, cookies, callback));
    }
}
