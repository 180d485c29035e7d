/*
 * Stand-in for the mediav native-ad SDK (an outside ad service with no package on Maven Central):
 * loads the native ads of one ad slot.
 */
package com.mediav.ads.sdk.interfaces;

import java.util.HashSet;

public interface IMvNativeAdLoader {
	void setKeywords(HashSet<String> keywords);

	void loadAds();
}
