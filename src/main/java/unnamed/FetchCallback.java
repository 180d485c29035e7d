package unnamed;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the nearby free Wi-Fi request of the map (the decrypted list, a JSON array): replaces
 * the map's points and redraws their markers. A failure shows the retry panel.
 */
public class FetchCallback implements ApiResultCallback {
    final MapActivity activity;

    public FetchCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (activity.isFinishing()) {
            return;
        }
        JSONArray list;
        try {
            list = new JSONArray(String.valueOf(result.data));
        } catch (JSONException e) {
            onError(-1, "");
            return;
        }
        finish();
        activity.freeApList.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            if (json == null) {
                continue;
            }
            FreeAp ap = new FreeAp();
            ap.info = new FreeAp.Info();
            ap.info.mac = json.optString("mac");
            ap.info.name = json.optString("ssid");
            ap.info.alias = json.optString("display_name");
            ap.info.latitude = json.optString("lat");
            ap.info.longitude = json.optString("lng");
            ap.info.address = json.optString("address");
            ap.info.iconUrl = json.optString("display_icon");
            ap.info.detailUrl = json.optString("detail_url");
            ap.info.shareCount = json.optString("share_count");
            ap.pair = CarrierLookup.carrierForSsid(ap.info.name);
            if (activity.currentLocation != null && !TextUtils.isEmpty(ap.info.latitude) && !TextUtils.isEmpty(ap.info.longitude)) {
                float[] distance = new float[1];
                Location.distanceBetween(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude(),
                        Util.getDouble(ap.info.latitude), Util.getDouble(ap.info.longitude), distance);
                ap.distance = distance[0];
            }
            activity.freeApList.add(ap);
        }
        MapActivity.redrawMarkers(activity);
        if (activity.freeApList.isEmpty()) {
            MapActivity.setEmptyState(activity, "附近暂无免费WiFi", "换个地方再找找吧", "");
        }
    }

    @Override
    public void onError(int code, String message) {
        if (activity.isFinishing()) {
            return;
        }
        finish();
        MapActivity.setEmptyState(activity, "查找失败", "当前网络状态不给力,请检查后重试", "重新查找");
    }

    /** Ends the request state: loading hidden, refresh possible again. */
    private void finish() {
        MapActivity.setFetching(activity, false);
        MapActivity.getLoadingView(activity).setVisibility(View.GONE);
        MapActivity.getRefreshButton(activity).setEnabled(true);
    }
}
