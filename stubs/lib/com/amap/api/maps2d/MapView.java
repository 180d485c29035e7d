/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d; the served jar needs the map tile
 * service and its own native-free renderer, which are not reached here): a plain map that keeps
 * the camera and markers and draws them without tiles.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * The map view: a plain background with a grid, the markers' icons, the user's position with
 * its accuracy circle, and the info window of one marker as a child view. Dragging moves the
 * camera; a tap goes to a marker or to the map.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "amap_camera_latitude";
    private static final String KEY_LONGITUDE = "amap_camera_longitude";
    private static final String KEY_ZOOM = "amap_camera_zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindow;
    private Marker infoMarker;
    private boolean loaded;
    private boolean resumed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera saved by {@link #onSaveInstanceState(Bundle)}.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE));
            map.setCamera(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM), 0.0F, 0.0F));
        }
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.release();
        removeAllViews();
        infoWindow = null;
        infoMarker = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LATITUDE, camera.target.latitude);
        outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    void onCameraMoved() {
        requestLayout();
        invalidate();
    }

    /**
     * Shows the given view as the marker's info window, or drops the current one when marker is
     * null.
     */
    void showInfoWindow(Marker marker, View view) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        if (infoMarker != null) {
            infoMarker.setInfoWindowShown(false);
        }
        infoMarker = marker;
        infoWindow = marker == null ? null : view;
        if (infoWindow != null) {
            final Marker shown = marker;
            shown.setInfoWindowShown(true);
            infoWindow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.notifyInfoWindowClick(shown);
                }
            });
            addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker != null && infoMarker.getPosition() != null) {
            PointF p = map.toScreen(infoMarker.getPosition());
            int iconHeight = infoMarker.getIcon() == null ? 0 : infoMarker.getIcon().getHeight();
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = (int) (p.x - w / 2.0F);
            int y = (int) (p.y - iconHeight * infoMarker.getAnchorV() - h);
            infoWindow.layout(x, y, x + w, y + h);
        }
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            // With no tiles to wait for, onMapLoaded is posted once, after the first layout that
            // has a non-zero size, unlike AMap, which reports the map loaded only once its tiles
            // are drawn.
            post(new Runnable() {
                @Override
                public void run() {
                    map.notifyMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(242, 239, 233));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0F);
        paint.setColor(Color.rgb(220, 216, 208));
        int step = 64;
        for (int x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers()) {
            drawMarker(canvas, marker);
        }
        drawMyLocation(canvas);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        if (marker.getPosition() == null) {
            return;
        }
        PointF p = map.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(), p.y - icon.getHeight() * marker.getAnchorV(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y - 12, 10, paint);
        }
    }

    private void drawMyLocation(Canvas canvas) {
        Location location = map.getMyLocation();
        if (!map.isMyLocationEnabled() || location == null) {
            return;
        }
        MyLocationStyle style = map.getMyLocationStyle();
        PointF p = map.toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
        float radius = location.getAccuracy() / Math.max(0.01F, map.getScalePerPixel());
        if (radius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getStrokeWidth());
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
        Bitmap icon = style.getMyLocationIcon() == null ? null : style.getMyLocationIcon().getBitmap(getContext());
        if (icon != null) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(-icon.getWidth() / 2.0F, -icon.getHeight() / 2.0F);
            matrix.postRotate(map.getMyLocationRotateAngle());
            matrix.postTranslate(p.x, p.y);
            canvas.drawBitmap(icon, matrix, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
    }

    /**
     * Whether view position (x, y) falls on the marker's icon.
     */
    boolean hitsMarker(Marker marker, float x, float y) {
        if (marker.getPosition() == null) {
            return false;
        }
        PointF p = map.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        // A marker without an icon is hit-tested as a 24 by 24 pixel box, placed by the marker's
        // anchor.
        float w = icon == null ? 24 : icon.getWidth();
        float h = icon == null ? 24 : icon.getHeight();
        float left = p.x - w * marker.getAnchorU();
        float top = p.y - h * marker.getAnchorV();
        return x >= left && x <= left + w && y >= top && y <= top + h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger dragging and taps are handled in this stub, with no pinch or double-tap
        // zoom, unlike AMap's MapView, where these gestures change the zoom by default.
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                dragging = true;
            }
            if (dragging) {
                map.dragBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                map.finishDrag();
            } else {
                map.onTap(event.getX(), event.getY());
            }
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                map.finishDrag();
            }
            dragging = false;
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
