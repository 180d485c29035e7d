/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Moves the centre, keeping zoom, tilt and bearing.
     */
    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(null, position);
    }
}
