/*
 * Parses a float ad delivered as a JSON array string. For a first entry with a positive ad_id, it
 * reports the ad shown through AdIdStore and fills the activity's float ad views from title, desc
 * and logo. The shared AtomicBoolean is set before any check, so only the first result to arrive
 * is handled, even when it is rejected. Both outcomes clear mIsFloatAdLoading.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatAdJsonCallback implements JsonResultCallback {
    final WebActivity activity;
    private final AtomicBoolean loaded;

    @Override
	public void onLoadFailed() {
        activity.mIsFloatAdLoading = false;
    }

	@Override
	public void onLoadSucceeded(String result) {
        parseFloatAd(result);
        activity.mIsFloatAdLoading = false;
    }

    /**
     * 解析上屏广告，使用JSONArray和JSONObject。
     */
    private void parseFloatAd(String result) {
        if (loaded.get()) {
            return;
        }
        loaded.set(true);

        try {
            if (activity.checkWhiteList()) {
                return;
            }
            JSONArray jsonArray = new JSONArray(result);
            if (null == jsonArray || jsonArray.length() == 0) {
                return;
            }
            // quit if first ad is null
            JSONObject adObj = jsonArray.optJSONObject(0);
            if (null == adObj) {
                return;
            }
            // app非法，不显示
            int adId = adObj.optInt("ad_id");
            // optInt yields 0 for a missing or non-numeric ad_id, so such entries are skipped
            // along with negative ids.
            if (adId <= 0) {
                return;
            }
            // 上报该app展示
            AdIdStore.reportAdShown(adId);
            // Unlike FloatAdCallback, the tag here is the Integer ad id, not an AppInfo2.
            activity.mAdFloatLayout.setTag(Integer.valueOf(adId));
            activity.mAdFloatNameText.setText(adObj.optString("title"));
            activity.mAdFloatInfoText.setText(adObj.optString("desc"));
            activity.mAdFloatLayout.setVisibility(View.VISIBLE);
            activity.loadAdIcon(adObj.optString("logo"), activity.mAdFloatIconImg);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public FloatAdJsonCallback(WebActivity activity, AtomicBoolean loaded) {
        super();
        this.activity = activity;
        this.loaded = loaded;
    }
}
