/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * A change of the camera: a new centre, or a whole new position.
 */
public final class CameraUpdate {

    private final LatLng target;
    private final CameraPosition position;

    CameraUpdate(LatLng target, CameraPosition position) {
        this.target = target;
        this.position = position;
    }

    /**
     * The camera after this change, starting from current.
     */
    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }
}
