/*
 * Stand-in for the mediav native-ad SDK (an outside ad service with no package on Maven Central).
 * There is no ad server behind it: every load answers, on the main thread, with an empty list of
 * ads, so the app's ad code runs and shows nothing.
 */
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;

import java.util.ArrayList;
import java.util.HashSet;

public class Mvad {

	public static IMvNativeAdLoader initNativeAdLoader(Activity activity, String adSpaceId,
			final IMvNativeAdListener listener, boolean useGps) {
		return new IMvNativeAdLoader() {
			@Override
			public void setKeywords(HashSet<String> keywords) {
			}

			@Override
			public void loadAds() {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onNativeAdLoadSucceeded(new ArrayList<IMvNativeAd>());
						}
					}
				});
			}
		};
	}
}
