/*
 * Drives one round of configuration sync: it stamps the sync time, then sends up to three server
 * requests whose callbacks (ConfigResponseHandler, BusinessWifiInfoHandler, PhoneNumberHandler)
 * hand their results back here. ConfigManager.startSyncConfig compares the stamp stored in
 * PushPrefs under last_sync_business_conf_time against its interval. On failure, each handler
 * calls resetSyncTime so that the next check starts a new round. parseConfigResponse turns the
 * control, download and notice sections of a reply into stored preferences, which
 * ConfigManager.reloadConfig later reads back.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

/**
 * FreeWifiSDK
 * 同步配置方案
 */
public class BusinessConfigSyncer {

    /**
     * Log tag that the handler classes in this package also use.
     */
    static final String TAG = ClassNames.getSyncConfigName();

    /**
     * 同步业务配置
     */
    public void syncBusinessConfig(Context context) {
        // 更新本地更新时间
        PushPrefs.setLong(context, "last_sync_business_conf_time", System.currentTimeMillis());
        // The time is stamped before the requests go out, so startSyncConfig calls made while they
        // are in flight see a fresh stamp and do not start another round.
        requestControlConfig(context); // 请求控制配置
        requestBusinessWifiInfo(context); // 请求wifi的配置
        requestPhoneNumber(context); // 获取手机号码

    }

    /**
     * A zero stamp makes the elapsed time in ConfigManager.startSyncConfig equal the full current
     * epoch time, so the next check starts a sync again.
     */
    final void resetSyncTime(Context context) {
        PushPrefs.setLong(context, "last_sync_business_conf_time", 0L);
    }

    /**
     * 请求控制配置
     */
    private void requestControlConfig(final Context context) {
        // Returns early while SignUtils reports a control-config fetch in progress; the other two
        // requests use the same guard, so a round may send none of the three.
        if (SignUtils.isGettingControlConfig()) return;
        ApiClient.uploadWifiList("", new ConfigResponseHandler(this, context));
    }

    /**
     * 请求商户wifi信息
     */
    private void requestBusinessWifiInfo(final Context context) {
        if (SignUtils.isGettingControlConfig()) return;
        // Sends the last check_update_key saved by BusinessWifiInfoHandler, or "" before the first
        // success, with the query.
        final String hash = PushPrefs.getString2(context, "n_business_wifi_info_hash");
        ApiClient.queryMd5(hash, new BusinessWifiInfoHandler(this, context));
    }

    /**
     * 请求手机号
     */
    private void requestPhoneNumber(final Context context) {
        if (SignUtils.isGettingControlConfig()) return;
        final String number = DeviceIDUtils.getPhoneNumber(context);
        // The device report is sent only when no phone number is stored; PhoneNumberHandler saves
        // the number the server returns.
        if (TextUtils.isEmpty(number)) {
            ApiClient.reportDevice(context, new PhoneNumberHandler(this, context));
        }
    }

    final void parseConfigResponse(Context context, JSONObject data) {
        // Each of the three sections is optional, and a missing section leaves its stored keys
        // unchanged.
        if (context == null || data == null) {
            return;
        }
        Logger.e(TAG, "parseBusinessConfResp data = " + data.toString());
        JSONObject control = data.optJSONObject("control");
        if (null != control) {
            // connect_timeout and its retry flag are written only when present, so stored values
            // survive a reply that omits them.
            if (control.has("connect_timeout")) {
                PrefsUtil.putInt(context, "connect_timeout", control.optInt("connect_timeout"));
            }
            if (control.has("connect_timeout_retry")) {
                PrefsUtil.putBoolean(context, "connect_timeout_retry", control.optInt("connect_timeout_retry") != 0);
            }
            int hiddenMode = Util.getInt(control.optString("hidden"));
            // The hidden value takes effect on the scan level at once and is also stored.
            WifiConnectManager.getInstance(context).setScanLevel(hiddenMode);
            PrefsUtil.setHiddenMode(context, hiddenMode);
            StatisticsStore.saveTrace(context, control.optString("trace"));
            String yys = control.optString("yys");
            // Only the exact string "1" enables yys; a missing key gives "" from optString and
            // disables it.
            if (yys != null && yys.equals("1")) {
                PrefsUtil.setYysEnabled(context, true);
            } else {
                PrefsUtil.setYysEnabled(context, false);
            }
            PrefsUtil.putBoolean(context, "n_ddt", Util.getInt(control.optString("ddt")) == 1);
            PrefsUtil.putInt(context, "n_cpd", Util.getInt(control.optString("cpd")));
            PrefsUtil.putString(context, "float_notification_show_time", control.optString("notice_time"));
        }

        JSONObject download = data.optJSONObject("download");
        if (null != download) {
            String downloadPath = download.optString("download_path");
            String downloadUrl = download.optString("download_url");
            String md5 = download.optString("md5");
            // Stored as received; reloadConfig later blanks both path and URL if the path resolves
            // outside external storage.
            PushPrefs.setString(context, "d_download_path", downloadPath);
            PushPrefs.setString(context, "d_download_url", downloadUrl);
            PushPrefs.setString(context, "d_md5", md5);


        }

        JSONObject notice = data.optJSONObject("notice");
        if (null != notice) {
            String day = notice.optString("day");
            String hour = notice.optString("hour");
            String message = notice.optString("message");

            // Missing numeric fields are stored as -1, the same value getInt2 returns for an
            // absent key, so reloadConfig replaces them with its defaults.
            int nextGetInterval = notice.optInt("next_get", -1);
            int noticeSwitch = notice.optInt("switch", -1);
            int waitConfirm = notice.optInt("wait_confirm", -1);
            int interval = notice.optInt("interval", -1);
            int blackNoticeCount = notice.optInt("black_notice", -1);
            int minSignal = notice.optInt("signal", -1);
            int stayTime = notice.optInt("stay", -1);
            int noticeStyle = notice.optInt("style", -1);
            int soundSwitch = notice.optInt("sound", -1);
            int checkDesktop = notice.optInt("check_desktop", -1);
            int maxTimes = notice.optInt("max_times", -1);

            int connectCount = Util.getInt(notice.optString("con_count"));

            Logger.e("", "dypop SyncConfig parseBusinessConfResp connectCount:" + connectCount);

            PushPrefs.setString(context, "n_day", day);
            PushPrefs.setString(context, "n_hour", hour);
            PushPrefs.setInt(context, "n_next_get", nextGetInterval);
            PushPrefs.setInt(context, "n_notice_switch", noticeSwitch);
            PushPrefs.setInt(context, "n_wait_confirm", waitConfirm);
            PushPrefs.setInt(context, "n_interval", interval);
            PushPrefs.setInt(context, "n_black_notice", blackNoticeCount);
            PushPrefs.setInt(context, "n_min_signal", minSignal);
            PushPrefs.setInt(context, "n_stay", stayTime);
            PushPrefs.setInt(context, "n_style", noticeStyle);
            PushPrefs.setInt(context, "n_sound", soundSwitch);
            PushPrefs.setInt(context, "n_check_desktop", checkDesktop);
            PushPrefs.setInt(context, "n_max_times", maxTimes);
            // The message and connection count go to PrefsUtil rather than PushPrefs, and
            // reloadConfig reads n_message from PrefsUtil to match.
            PrefsUtil.putString(context, "n_message", message);
            PrefsUtil.putInt(context, "n_connect_count", connectCount);
        }

        // Set to true only when activity_rank is exactly 1.
        PrefsUtil.putBoolean(context, "activity_rank", data.optInt("activity_rank") == 1);
        int bannerType = data.optInt("banner_ad_channel");
        // Only 1 and 2 are kept as the ad type; any other value, including 0 for a missing key,
        // becomes 2. Example: 3 stores 2, and 1 stores 1.
        PrefsUtil.putInt(context,
                "webview_bottom_ad_type",
                2 != bannerType && 1 != bannerType ? 2 : bannerType);
    }
}
