/*
 * Stand-in for the old AMap location SDK (com.amap.api.location 1.x/2.x: LocationManagerProxy,
 * AMapLocation, AMapLocationListener); no served package has this API, so it is written over
 * Android's own LocationManager.
 */
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Gets fixes as {@link AMapLocation}s, besides the plain LocationListener calls.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
