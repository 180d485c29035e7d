/*
 * Receives the float-ad API result and shows at most one ad in the activity's float layout. The
 * loaded flag is shared with whoever created the callback. Success and failure both clear
 * mIsFloatAdLoading, after any display work is done.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatAdCallback implements ApiResultCallback {
    final WebActivity activity;
    private final AtomicBoolean loaded;

	@Override
	public void onSuccess(CallResult result) {
        showFloatAd(result);
		activity.mIsFloatAdLoading = false;
	}

	@Override
	public void onFailure(int code, String msg) {
		activity.mIsFloatAdLoading = false;
	}

    /**
     * 只展示一次上屏广告
     */
    private void showFloatAd(CallResult result) {
        // The flag is set before any check, so a white-listed page, a failed result or an empty
        // list still uses up the single show.
        if (loaded.get()) {
            return;
        }
        loaded.set(true);

        try {
            if (activity.checkWhiteList()) {
                return;
            }
            if (!result.isSuccess()) {
                return;
            }
            JSONObject jsonObject = (JSONObject) result.data;
            String pv_url = jsonObject.optString("pv_url");
            String click_url = jsonObject.optString("click_url");
            // JSONObject包含pv上报链接、点击上报链接和广告列表
            JSONArray app_list = jsonObject.optJSONArray("app_list");
            // A missing or empty app_list shows nothing.
            if (null == app_list || app_list.length() <= 0) {
                return;
            }
            // since top1 only
            JSONObject adJo = app_list.optJSONObject(0);
            // Only the first entry is shown, carrying the top-level impression and click report
            // URLs with it.
            AdAppInfo adApp = new AdAppInfo(adJo, pv_url, click_url);
            activity.mAdFloatNameText.setText(adApp.name);
            activity.mAdFloatInfoText.setText(adApp.shortDesc);
            activity.mAdFloatLayout.setTag(adApp);
            activity.mAdFloatLayout.setVisibility(View.VISIBLE);
            activity.loadAdIcon(adApp.img, activity.mAdFloatIconImg);
            // 点击上报里的displayedTime为展现时长，直接记录展示时间即可，后续点击后计算出该值
            activity.mAdFloatDjShowTime = System.currentTimeMillis();
            List<AdAppInfo> adList = new ArrayList<AdAppInfo>();
            adList.add(adApp);
            // 推送广告，在这里也直接上报了展示成功
            AdReportUtil.reportImpressions(adList, activity.mAdFloatDjShowTime, "3");
        } catch (Exception e) {
            // Any parse or view error is printed and swallowed, leaving whatever was already set
            // on the layout.
            e.printStackTrace();
        }
    }

    public FloatAdCallback(WebActivity activity, AtomicBoolean loaded) {
        super();
        this.activity = activity;
        this.loaded = loaded;
    }
}
