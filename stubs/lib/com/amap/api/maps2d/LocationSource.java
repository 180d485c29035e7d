/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d;

import android.location.Location;

/**
 * Feeds the map's "my location" layer: the map activates it when the layer is switched on and
 * the source hands fixes to the given listener.
 */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
