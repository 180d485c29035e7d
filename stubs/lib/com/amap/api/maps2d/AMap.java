/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d;

import android.graphics.PointF;
import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a {@link MapView}: camera, markers, listeners and the my-location layer.
 * Positions are projected with the spherical Mercator projection on 256-pixel tiles.
 */
public final class AMap implements Marker.Owner {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final double TILE_SIZE = 256.0D;
    private static final double EARTH_CIRCUMFERENCE = 40075016.686D;
    private static final float MIN_ZOOM = 3.0F;
    private static final float MAX_ZOOM = 19.0F;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId = 1;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923D, 116.397428D), 10.0F, 0.0F, 0.0F);

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;
    private float myLocationRotateAngle;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();

    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            myLocation = location;
            mapView.invalidate();
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.applyTo(camera));
    }

    /**
     * Moves the camera to the update's position. The plain map does not animate: the move is
     * made at once and the callback is told it finished.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is ignored in this stub: the camera jumps at once, and onCameraChange,
        // onCameraChangeFinish and then onFinish all run before this returns, unlike AMap, which
        // animates over the duration and reports finish afterwards.
        setCamera(update.applyTo(camera));
        if (callback != null) {
            callback.onFinish();
        }
    }

    void setCamera(CameraPosition position) {
        if (position == null || position.target == null) {
            return;
        }
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mapView.onCameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Moves the centre while the user drags; the finish call comes from {@link #finishDrag()}.
     */
    void dragBy(float dx, float dy) {
        double[] center = toWorld(camera.target, camera.zoom);
        LatLng target = fromWorld(center[0] - dx, center[1] - dy, camera.zoom);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        mapView.onCameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void finishDrag() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * Metres covered by one screen pixel at the centre of the map.
     */
    public float getScalePerPixel() {
        double worldSize = TILE_SIZE * Math.pow(2.0D, camera.zoom);
        return (float) (EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + nextMarkerId++, this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // In this stub every marker is copied, visible or not, unlike AMap, which returns only the
        // markers in the visible part of the map.
        return new ArrayList<Marker>(markers);
    }

    /**
     * Removes every marker and its info window.
     */
    public void clear() {
        markers.clear();
        mapView.showInfoWindow(null, null);
        mapView.invalidate();
    }

    @Override
    public void onMarkerChanged(Marker marker, boolean showInfoWindow, boolean hideInfoWindow) {
        if (showInfoWindow && markers.contains(marker)) {
            mapView.showInfoWindow(marker, createInfoWindow(marker));
        } else if (hideInfoWindow && marker.isInfoWindowShown()) {
            mapView.showInfoWindow(null, null);
        }
        mapView.invalidate();
    }

    private View createInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && marker.getTitle() != null) {
            android.widget.TextView text = new android.widget.TextView(mapView.getContext());
            text.setText(marker.getTitle());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setPadding(12, 8, 12, 8);
            view = text;
        }
        return view;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
        updateLocationLayer();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    private void updateLocationLayer() {
        if (myLocationEnabled && locationSource != null && !locationActive) {
            locationActive = true;
            locationSource.activate(locationListener);
        } else if (!myLocationEnabled && locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
        mapView.invalidate();
    }

    /**
     * Switches the location layer off when the view goes away.
     */
    void release() {
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
            mapView.invalidate();
        }
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
        mapView.invalidate();
    }

    float getMyLocationRotateAngle() {
        return myLocationRotateAngle;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void notifyMapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void notifyInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * A tap at view position (x, y): the topmost marker under it gets the click (by default its
     * info window opens); otherwise the map gets it.
     */
    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (mapView.hitsMarker(marker, x, y)) {
                boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
                if (!handled) {
                    // When no listener handles the click, the marker's info window opens through
                    // Marker and onMarkerChanged.
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    List<Marker> markers() {
        return markers;
    }

    /**
     * View position of a point, for a view of the given size.
     */
    PointF toScreen(LatLng point) {
        double[] center = toWorld(camera.target, camera.zoom);
        double[] p = toWorld(point, camera.zoom);
        return new PointF((float) (p[0] - center[0] + mapView.getWidth() / 2.0D), (float) (p[1] - center[1] + mapView.getHeight() / 2.0D));
    }

    LatLng fromScreen(float x, float y) {
        double[] center = toWorld(camera.target, camera.zoom);
        return fromWorld(center[0] + x - mapView.getWidth() / 2.0D, center[1] + y - mapView.getHeight() / 2.0D, camera.zoom);
    }

    private static double[] toWorld(LatLng point, float zoom) {
        double worldSize = TILE_SIZE * Math.pow(2.0D, zoom);
        double x = (point.longitude + 180.0D) / 360.0D * worldSize;
        double sin = Math.sin(Math.toRadians(Math.max(-85.0D, Math.min(85.0D, point.latitude))));
        double y = (0.5D - Math.log((1.0D + sin) / (1.0D - sin)) / (4.0D * Math.PI)) * worldSize;
        return new double[] { x, y };
    }

    private static LatLng fromWorld(double x, double y, float zoom) {
        double worldSize = TILE_SIZE * Math.pow(2.0D, zoom);
        double longitude = x / worldSize * 360.0D - 180.0D;
        double n = Math.PI - 2.0D * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
