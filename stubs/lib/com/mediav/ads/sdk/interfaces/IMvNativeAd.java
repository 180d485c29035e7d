/*
 * Stand-in for the mediav native-ad SDK (an outside ad service with no package on Maven Central):
 * one loaded native ad.
 */
package com.mediav.ads.sdk.interfaces;

import org.json.JSONObject;

public interface IMvNativeAd {
	/** The ad's fields (title, description, image URLs, ...). */
	JSONObject getContent();

	void onAdShowed();

	void onAdClicked();
}
