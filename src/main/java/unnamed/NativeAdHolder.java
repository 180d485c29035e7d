/*
 * Ties one loaded native ad to the id AdIdStore looks it up by.
 */
package unnamed;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;

class NativeAdHolder {
	IMvNativeAd ad;
	int adId;
	
	public NativeAdHolder(IMvNativeAd ad, int id) {
		this.ad = ad;
		this.adId = id;
	}
}
