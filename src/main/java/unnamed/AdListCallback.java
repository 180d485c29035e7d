/*
 * Parses an ad-list API response and appends one AdAppInfo per entry of its app_list array to the
 * activity's ad list; an error reply is only logged.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListCallback implements ApiResultCallback {
    final SpeedTestActivityNew activity;

    public AdListCallback(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        try {
            // String.valueOf turns null data into the text "null", which fails to parse and ends
            // in the empty catch below.
            JSONObject jsonObject = new JSONObject(String.valueOf(result.data));
            String pvUrl = jsonObject.optString("pv_url");
            String clickUrl = jsonObject.optString("click_url");
            // app_list is required, while pv_url and click_url become empty strings when absent;
            // every item gets the same pair of urls, and items added before a failure stay in the
            // list.
            JSONArray adList = jsonObject.getJSONArray("app_list");
            int size = adList.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonAdItem = adList.getJSONObject(i);
                SpeedTestActivityNew.getAdList(this.activity).add(new AdAppInfo(jsonAdItem, pvUrl, clickUrl));
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.e(SpeedTestActivityNew.TAG, "loadAdList onError errno:" + errno);
    }
}
