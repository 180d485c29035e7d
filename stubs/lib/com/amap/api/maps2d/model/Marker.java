/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d.model;

/**
 * A marker on the map. The map it belongs to draws it and its info window.
 */
public final class Marker {

    /**
     * The map side a marker reports to when it changes.
     */
    public interface Owner {
        void onMarkerChanged(Marker marker, boolean showInfoWindow, boolean hideInfoWindow);
    }

    private final String id;
    private final Owner owner;
    private LatLng position;
    private String title;
    private final float anchorU;
    private final float anchorV;
    private final BitmapDescriptor icon;
    private Object object;
    private boolean infoWindowShown;

    public Marker(String id, Owner owner, MarkerOptions options) {
        this.id = id;
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.onMarkerChanged(this, false, false);
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        owner.onMarkerChanged(this, true, false);
    }

    public void hideInfoWindow() {
        owner.onMarkerChanged(this, false, true);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Set by the map when it shows or drops this marker's info window.
     */
    public void setInfoWindowShown(boolean shown) {
        this.infoWindowShown = shown;
    }
}
