package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the app's API server (also reached under the name {@link WifiRequests}). Each
 * call is one signed request to {@link SignedRequestClient#apiUrl} whose {@code method} parameter names
 * the server method; the answer {errno, errmsg, data} goes through the wrapper callback of that
 * call (decrypting or parsing the data) to the caller's callback on the main thread.
 * <p>
 * The *_PATH constants are server method names; several are also the DES keys of the data their
 * answers carry.
 */
public class ApiClient {
    public static final String LOG_TAG = "ApiClient";

    /** Connect report; key of the Wi-Fi info in its answer. */
    public static final String CONNECT_REPORT_PATH = "Wifi.connectReport";
    /** Shared-password list of scanned access points; key of the list in its answer. */
    public static final String AP_LIST_PATH = "Wifi.apList";
    /** Ad report. */
    public static final String AD_REPORT_PATH = "Ad.report";
    /** Device report; key of the data in its answer. */
    public static final String DEVICE_INFO_PATH = "Device.report";
    /** Activation of the signed-in user (carries the inviter's qid). */
    public static final String BANNER_PATH = "User.active";
    /** Config-server key fetch; key of that key. */
    public static final String HEARTBEAT_PATH = "Conf.getKey";
    /** API-server secret key fetch. */
    public static final String VIDEO_PATH = "User.getKey";
    /** Invite QR code image. */
    public static final String SOFTWARE_PATH = "Share.inviteCode";
    /** Home (lobby) template query. */
    public static final String CONTENT_PATH = "Home.template";
    /** Welcome-screen statistics and signed jump links. */
    public static final String SUBMIT_N_PATH = "Stat.welcome";
    /** Key of the nearby free access point list. */
    public static final String CRYPT_KEY = "Wifi.nearby";

    private static final int GET = 0;
    private static final int POST = 1;

    private static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Called by the one-key pop-up after each scan while it waits. The API client sends
     * nothing for a scan.
     */
    public void onScanned() {
    }

    // ----------------------------------------------------------------- Wi-Fi passwords and info

    /** Asks for the shared passwords and info of the given scanned access points. */
    public static void uploadApList(String tag, boolean force, List<AccessPoint> accessPoints, ApiResultCallback callback) {
        List<NameValuePair> post = pairs("list", apListJson(accessPoints), "force", force ? "1" : "0");
        send(POST, AP_LIST_PATH, pairs("tag", tag), post, new ListDecryptCallback(callback));
    }

    /** The same query for the one-key pop-up's candidates. */
    public static void uploadOkcApList(String tag, boolean force, List<AccessPoint> accessPoints, ApiResultCallback callback) {
        List<NameValuePair> post = pairs("list", apListJson(accessPoints), "force", force ? "1" : "0", "okc", "1");
        send(POST, AP_LIST_PATH, pairs("tag", tag), post, new ListDecryptCallback(callback));
    }

    /** Reports a connection and asks for the access point's info (safety, portal, notices). */
    public static void reportConnect(String tag, String pushId, AccessPoint accessPoint, String connectFrom,
            String pwdFrom, String pwdMd5, ApiResultCallback callback) {
        List<NameValuePair> params = apPairs(accessPoint);
        add(params, "tag", tag, "push_id", pushId, "connect_from", connectFrom, "pwd_from", pwdFrom, "pwd_md5", pwdMd5);
        send(POST, CONNECT_REPORT_PATH, params, null, new WifiInfoDecryptCallback(callback));
    }

    /**
     * Reports access points whose connection failed; with saveOnError a report that cannot be
     * sent is kept in the local database.
     */
    public static void reportFailedAps(ArrayList<WifiResult> results, boolean saveOnError, ApiResultCallback callback) {
        JSONArray list = new JSONArray();
        if (results != null) {
            for (WifiResult result : results) {
                JSONObject item = new JSONObject();
                try {
                    item.put("ssid", result.apInfo != null ? result.apInfo.ssid : "");
                    item.put("mac", result.apInfo != null ? result.apInfo.bssid : "");
                    item.put("reason", result.reason);
                    item.put("lat", result.latitude);
                    item.put("lon", result.longitude);
                    item.put("time", result.time);
                } catch (JSONException e) {
                }
                list.put(item);
            }
        }
        send(POST, "Wifi.reportFail", null, pairs("list", list.toString()),
                new FailReportCallback(responseCallback(callback), saveOnError, results));
    }

    /** Shares the password of an access point. */
    public static void reportPassword(AccessPoint accessPoint, int type, ApiResultCallback callback) {
        List<NameValuePair> params = apPairs(accessPoint);
        add(params, "type", String.valueOf(type));
        send(POST, "Wifi.sharePassword", params, pairs("pwd", accessPoint != null ? accessPoint.password() : ""),
                new ForwardCallback(callback));
    }

    /** Submits a shop's password after it was tested. */
    public static void reportPwdSubmit(AccessPoint accessPoint, ApiResultCallback callback) {
        send(POST, "Shop.submitPassword", apPairs(accessPoint),
                pairs("pwd", accessPoint != null ? accessPoint.password() : ""), new ForwardCallbackB(callback));
    }

    /** Reports the measured speed of an access point in KB/s. */
    public static void reportSpeed(AccessPoint accessPoint, String speed, ApiResultCallback callback) {
        List<NameValuePair> params = apPairs(accessPoint);
        add(params, "speed", speed);
        send(POST, "Wifi.reportSpeed", params, null, new SpeedReportCallback(responseCallback(callback)));
    }

    /** Asks for the speed-test page content for a measured speed. */
    public static void queryBySpeed(String speed, ApiResultCallback callback) {
        send(GET, "Speed.query", pairs("speed", speed), null, new SpeedListCallback(responseCallback(callback)));
    }

    /** Claims the coin reward of an access point. */
    public static void requestClaim(String bssid, String ssid, ApiResultCallback callback) {
        send(POST, "Wifi.claim", pairs("mac", bssid, "ssid", ssid), null,
                new SuccessCheckCallback(responseCallback(callback)));
    }

    /** Reports the connect/portal step of the one-key pop-up and asks for its portal page. */
    public static void reportAdAndWifi(Context context, AccessPoint accessPoint, ApiResultCallback callback) {
        send(POST, "Business.portal", apPairs(accessPoint), null, new ForwardCallbackC(callback));
    }

    /** Asks for the nearby free access points around a position. */
    public static void fetchNearbyPoints(String tag, String latitude, String longitude, String overlapDistance,
            int zoom, int distance, ApiResultCallback callback) {
        send(GET, "Wifi.nearby", pairs("tag", tag, "lat", latitude, "lon", longitude, "overlap", overlapDistance,
                "zoom", String.valueOf(zoom), "distance", String.valueOf(distance)), null,
                new FetchNearbyCallback(responseCallback(callback)));
    }

    /** Asks for the md5 of the current home (lobby) page template. */
    public static void queryHomeTemplate(ApiResultCallback callback) {
        send(GET, CONTENT_PATH, null, null, callback);
    }

    /** Asks for news titles shown under the access point list. */
    public static void requestNews(ApiResultCallback callback) {
        send(GET, "News.list", null, null, new TitleListCallback(callback));
    }

    /** Reports a click on a portal news item. */
    public static void reportPortalNewsClick(String id, ApiResultCallback callback) {
        send(POST, "News.click", pairs("id", id), null, new PortalClickCallback(responseCallback(callback)));
    }

    // ---------------------------------------------------------------------------- user and coins

    /** Activates the signed-in user (the inviter, if any, goes with the signed parameters). */
    public static void fetchKeyK(ApiResultCallback callback) {
        send(POST, BANNER_PATH, null, null, new UserActiveCallback(responseCallback(callback)));
    }

    /** The daily sign-in of the coins page. */
    public static void requestSignIn(ApiResultCallback callback) {
        send(POST, "User.signIn", null, null, new UserSigninCallback(responseCallback(callback)));
    }

    /** The daily check-in of the "mine" page. */
    public static void checkIn(ApiResultCallback callback) {
        send(POST, "User.checkIn", null, null, new CheckInRefreshCallback(callback));
    }

    /** Asks for the states of the given reward tasks. */
    public static void queryTids(String[] keys, ApiResultCallback callback) {
        send(GET, "Task.states", pairs("tids", keys != null ? TextUtils.join(",", keys) : ""), null,
                new TidsCallback(responseCallback(callback)));
    }

    /** Reports one reward task as done. */
    public static void queryTid(String key, ApiResultCallback callback) {
        send(POST, "Task.complete", pairs("tid", key), null, new TidCallback(responseCallback(callback)));
    }

    /** Asks for the user's profile (sex, Wi-Fi count, coins, time card, name, avatar). */
    public static void queryStatusL(ApiResultCallback callback) {
        send(GET, "User.profile", null, null, new ProfileParseCallback(callback));
    }

    /** Asks for the user's main status (the data ActivityData reads). */
    public static void queryMainStatus(ApiResultCallback callback) {
        send(GET, "User.status", null, null, new MainStatusCallback(responseCallback(callback)));
    }

    /** Asks for the lobby info of the "mine" page. */
    public static void fetchLobbyInfo(ApiResultCallback callback) {
        send(GET, "Lobby.info", null, null, new LobbyInfoCallback(responseCallback(callback)));
    }

    /** Asks for the main screen's lobby config (red packet, red-packet helper, messages, broadcast). */
    public static void fetchLobbyMain(ApiResultCallback callback) {
        send(GET, "Lobby.main", null, null, new RandomCallback(responseCallback(callback)));
    }

    /**
     * Reads lobby info text as a JSON object; text that is not one gives "".
     */
    public static Object parseLobbyInfo(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return "";
        }
    }

    /** Saves one profile value (sex, weibo, weixin…). */
    public static void reportKeyValue(String key, String value, ApiResultCallback callback) {
        send(POST, "User.setValue", pairs("key", key), pairs("value", value), new KeyValueCallback(responseCallback(callback)));
    }

    /** Asks for the user's invite info. */
    public static void queryR(ApiResultCallback callback) {
        send(GET, "Share.inviteInfo", null, null, new ForwardCallbackD(callback));
    }

    /** Asks for the user's shared Wi-Fi stats and rank. */
    public static void queryU(ApiResultCallback callback) {
        send(GET, "Share.myWifi", null, null, new ShareResultCallback(responseCallback(callback)));
    }

    /** Asks for the user's messages. */
    public static void queryZ(ApiResultCallback callback) {
        send(GET, "Message.list", null, null, new MessageListCallback(responseCallback(callback)));
    }

    /** Sends used time-card time (seconds) recorded at the given time. */
    public static void syncTime(long duration, long time, ApiResultCallback callback) {
        send(POST, "TimeCard.sync", pairs("duration", String.valueOf(duration), "time", String.valueOf(time)), null,
                new TimeSyncCallback(responseCallback(callback)));
    }

    /** Asks for the rewards of a red-packet/raffle view. */
    public static void requestRewards(List<NameValuePair> params, ApiResultCallback callback) {
        send(POST, "Reward.list", params, null, new ForwardCallbackE(callback));
    }

    // ------------------------------------------------------------------------ ads, stats, misc

    /** Asks for the speed-test page's app list. */
    public static void queryQ(ApiResultCallback callback) {
        send(GET, "Ad.apps", null, null, new StatusCheckCallback(callback));
    }

    /** Asks for the floating ad of the web page. */
    public static void queryX(ApiResultCallback callback) {
        send(GET, "Ad.float", null, null, new StatusCheckCallbackAlt(callback));
    }

    /** Asks whether a package may be downloaded. */
    public static void queryPackage(String packageName, ApiResultCallback callback) {
        send(GET, "App.package", pairs("pkg", packageName), null, new PackageCallback(responseCallback(callback)));
    }

    /** Asks for the md5 of the merchant strategy list (to see whether it changed). */
    public static void queryMd5(String hash, ApiResultCallback callback) {
        send(GET, "Business.md5", pairs("md5", hash), null, new JsonObjectCallback(callback));
    }

    /** Asks for the merchant strategy list. */
    public static void uploadWifiList(String list, ApiResultCallback callback) {
        send(POST, "Business.list", null, pairs("list", list), new ValidatedCallback(callback));
    }

    /** Reports the device (model, system) and asks for its data (the phone number). */
    public static void reportDevice(Context context, ApiResultCallback callback) {
        send(POST, DEVICE_INFO_PATH, pairs("brand", Build.BRAND, "sdk", String.valueOf(Build.VERSION.SDK_INT)), null,
                new DecryptStringCallback(callback));
    }

    /** Reports an access point (phishing, occupied…) with a reason type. */
    public static void reportReason(String bssid, String ssid, String type, ApiResultCallback callback) {
        send(POST, "Wifi.report", pairs("mac", bssid, "ssid", ssid, "type", type), null,
                new NetworkReportCallback(responseCallback(callback)));
    }

    /** Uploads recorded statistics events. */
    public static void uploadTraces(List<StatisticsEvent> events, ApiResultCallback callback) {
        JSONArray list = new JSONArray();
        if (events != null) {
            for (StatisticsEvent event : events) {
                JSONObject item = new JSONObject();
                try {
                    item.put("tid", event.getTid());
                    item.put("src", event.getSrc());
                    item.put("qid", event.getQid());
                    item.put("key", event.getKey());
                    item.put("result", event.getResult());
                    item.put("starttime", event.getStartTime());
                    item.put("endtime", event.getEndTime());
                    item.put("param", event.getParam());
                } catch (JSONException e) {
                }
                list.put(item);
            }
        }
        send(POST, "Stat.traces", null, pairs("list", list.toString()), new TraceCallback(responseCallback(callback)));
    }

    /** Welcome-screen statistics: the given pairs are signed into the URL, the others posted. */
    public static void postN(List<NameValuePair> signParams, List<NameValuePair> postParams, ApiResultCallback callback) {
        send(postParams == null ? GET : POST, SUBMIT_N_PATH, signParams, postParams, new ForwardCallback(callback));
    }

    /** A request sent for a web page through the JS bridge. */
    public static void postM(List<NameValuePair> signParams, List<NameValuePair> postParams, ApiResultCallback callback) {
        send(POST, "Js.request", signParams, postParams, new SafeForwardCallback(callback));
    }

    /** Reports views ("pv") or clicks ("click") of the ads of an ad slot. */
    public static void reportAppDots(String type, String slot, List<AppDotItem> items) {
        StringBuilder categories = new StringBuilder();
        if (items != null) {
            for (AppDotItem item : items) {
                if (categories.length() > 0) {
                    categories.append(',');
                }
                categories.append(item.category);
            }
        }
        send(POST, "Ad.dots", pairs("type", type, "slot", slot), pairs("aid", categories.toString()), new EmptyCallback());
    }

    // -------------------------------------------------------------------------------- helpers

    private static void send(int method, String path, List<NameValuePair> signParams, List<NameValuePair> postParams,
            ApiResultCallback callback) {
        if (method == GET) {
            SignedRequestClient.requestGet(SignedRequestClient.apiUrl, path, signParams, postParams, null, cookies(), callback, false);
        } else {
            SignedRequestClient.requestPost(SignedRequestClient.apiUrl, path, signParams, postParams, null, cookies(), callback, false);
        }
    }

    /** The sign-in cookies Q and T of the signed-in user, or none. */
    private static List<NameValuePair> cookies() {
        AccountInfo info = AccountManager.getInstance().getUserInfo();
        if (info == null || TextUtils.isEmpty(info.q)) {
            return null;
        }
        return pairs("Q", info.q, "T", info.t);
    }

    private static List<NameValuePair> pairs(String... keyValues) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        add(list, keyValues);
        return list;
    }

    private static void add(List<NameValuePair> list, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            list.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1] != null ? keyValues[i + 1] : ""));
        }
    }

    private static List<NameValuePair> apPairs(AccessPoint accessPoint) {
        if (accessPoint == null) {
            return pairs();
        }
        return pairs("ssid", accessPoint.ssid(), "mac", accessPoint.bssid(),
                "security", String.valueOf(accessPoint.security()), "level", String.valueOf(accessPoint.level()));
    }

    private static String apListJson(List<AccessPoint> accessPoints) {
        JSONArray list = new JSONArray();
        if (accessPoints != null) {
            for (AccessPoint accessPoint : accessPoints) {
                JSONObject item = new JSONObject();
                try {
                    item.put("mac", accessPoint.bssid());
                    item.put("ssid", accessPoint.ssid());
                    item.put("security", accessPoint.security());
                    item.put("level", accessPoint.level());
                } catch (JSONException e) {
                }
                list.put(item);
            }
        }
        return list.toString();
    }

    /**
     * The wrapper callbacks written for {@link ResponseCallback} take the caller's callback as
     * one; a plain ApiResultCallback is passed through this adapter.
     */
    private static ResponseCallback responseCallback(final ApiResultCallback callback) {
        if (callback == null || callback instanceof ResponseCallback) {
            return (ResponseCallback) callback;
        }
        return new ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        };
    }
}
