/*
 * Turns a successful native ad load into a JSON array string for the callback. It adds a generated
 * ad_id to each ad's content and registers the same id and ad in AdIdStore.ads, so later show and
 * click reports can find it.
 */
package unnamed;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.qihoo.freewifi.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NativeAdLoadListener implements IMvNativeAdListener {
	final JsonResultCallback callback;
	
	NativeAdLoadListener(JsonResultCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> list) {
		//contentJsonArray用来组装ad_id
		JSONArray contentJsonArray = new JSONArray();
		// A null list still reports success, with the string "[]".
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				//ad_id的值表示当前广告对象的唯一ID，该值表示广告曝光和广告点击的标识
				int adId = Util.genUniqID();
				
				//content为广告信息的JSON格式数据
				JSONObject content = list.get(i).getContent();
				try {
					content.put("ad_id", adId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				contentJsonArray.put(content);

				//ad_id与广告对象的内存关联
				AdIdStore.ads.add(new NativeAdHolder(list.get(i), adId));
			}
		}
		callback.onLoadSucceeded(contentJsonArray.toString());
	}

	@Override
	public void onNativeAdLoadFailed() {
		callback.onLoadFailed();
	}
}
