/*
 * Stand-in for the mediav native-ad SDK (an outside ad service with no package on Maven Central):
 * result of a native-ad load.
 */
package com.mediav.ads.sdk.interfaces;

import java.util.ArrayList;

public interface IMvNativeAdListener {
	void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> ads);

	void onNativeAdLoadFailed();
}
