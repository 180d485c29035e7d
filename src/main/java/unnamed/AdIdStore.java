/*
 * Loads native ads through the ad SDK and keeps each loaded ad under a generated integer id, so
 * later impression and click reports can name an ad by that id. loadAdsWithKeywords builds a
 * loader whose NativeAdLoadListener fills the shared static ads list and hands JSON to the
 * callback. reportAdShown and onClick look the id up and forward to the matching ad.
 */
package unnamed;

import android.app.Activity;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;

import java.util.ArrayList;
import java.util.HashSet;

public class AdIdStore {
	static ArrayList<NativeAdHolder> ads = new ArrayList<NativeAdHolder>();
	
	public static void loadAds(Activity act, String adSlotId, boolean isGPS, final JsonResultCallback callback) {
		loadAdsWithKeywords(act, adSlotId, isGPS, null, callback);
	}
	
	public static void loadAdsWithKeywords(Activity act, String adSlotId, boolean isGPS, HashSet<String> keywords, final JsonResultCallback callback) {
		IMvNativeAdLoader adLoader = Mvad.initNativeAdLoader(act, adSlotId, new NativeAdLoadListener(callback), isGPS);

		// A null or empty keyword set leaves the loader's keywords unset.
		if (keywords != null && !keywords.isEmpty()) {
			adLoader.setKeywords(keywords);
		}
		adLoader.loadAds();
	}

	public static void reportAdShown(int targetAdId) {
		IMvNativeAd ad = findAd(targetAdId);
		if (ad != null) {
			ad.onAdShowed();
		}
	}
	
	public static void onClick(int targetAdId) {
		IMvNativeAd ad = findAd(targetAdId);
		if (ad != null) {
			ad.onAdClicked();
		}
	}
	
	/**
	 * Linear scan that returns the first holder with the id; an id of zero or below, or one never
	 * loaded, gives null and the report is dropped.
	 */
	private static IMvNativeAd findAd(int targetAdId) {
		if (ads == null || targetAdId <= 0) {
			return null;
		}
		for (NativeAdHolder nativeAdHolder : ads) {
			if (nativeAdHolder != null && targetAdId == nativeAdHolder.adId) {
				return nativeAdHolder.ad;
			}
		}
		return null;
	}
}
