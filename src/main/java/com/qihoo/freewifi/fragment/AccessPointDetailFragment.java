/*
 * Shows the details of one access point passed in as a parcelable argument, with a map only when
 * the point's stored latitude and longitude are both non-empty and not "0". onViewCreated decides
 * mapEnabled once, and that flag gates the map, network-receiver and wifi-listener calls in the
 * later lifecycle methods. With the map on, the fragment is AMap's location source: setLocating
 * and activate request updates every 2000 ms through LocationHelper with this fragment as
 * listener. onLocationChanged forwards good fixes to the map, centres the camera on the first one
 * and swaps the my-location icon by bearing. The static accessors let the separate listener
 * classes reach private state and methods.
 */
package com.qihoo.freewifi.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.CancelableCallback;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLoadedListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.AMap.OnMyLocationChangeListener;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.WifiStateListener;
import unnamed.DialogHelper;
import unnamed.FinishActivityListener;
import unnamed.BlacklistDialogListener;
import unnamed.AccessPointLocationListener;
import unnamed.ConnectivityReceiver;
import unnamed.ApDetailWifiStateListener;
import unnamed.SharedWifiInfo;
import unnamed.LocationHelper;
import unnamed.NetworkUtils;
import unnamed.WifiConnectionManager;

/**
 * 热点详情页
 */
public class AccessPointDetailFragment extends Fragment implements OnClickListener, AMapLocationListener,
        InfoWindowAdapter, OnCameraChangeListener, OnInfoWindowClickListener, OnMapClickListener, OnMapLoadedListener,
        OnMarkerClickListener, OnMyLocationChangeListener, LocationSource {

    /**
     * Obtained from mapView once in initMap; stays null when the map is disabled, which onResume
     * checks before touching it.
     */
    private AMap aMap;
    private MapView mapView;
    /**
     * Most recent successful fix; while it is null, onLocationChanged treats the next good fix as
     * the first and centres the camera on it.
     */
    public AMapLocation lastLocation = null;
    /**
     * Set to true by animateCamera before each animation starts.
     */
    private boolean cameraAnimating = false;
    private WifiConnectionManager wifiManager;
    private TextView titleView;
    private TextView mapTextView;
    private Button disconnectButton;
    private Button connectButton;
    private View tipView;
    /**
     * Decided in onViewCreated from the point's coordinates; when false the map container is
     * hidden and map lifecycle forwarding, the network receiver and the wifi listener are all
     * skipped.
     */
    private boolean mapEnabled = true;
    /**
     * Records which my-location icon is applied so setLocationIcon rebuilds the style only on a
     * change; starting at true makes the first setLocationIcon(false) from setupMap actually build
     * it.
     */
    private boolean locationIconOn = true;
    /**
     * Handed in by AMap through activate and cleared by deactivate; onLocationChanged drops fixes
     * while it is null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Whether location updates are wanted; activate only starts requests when this is true.
     */
    private boolean locating = false;
    private AccessPoint accessPoint;

    /**
     * 定位监听
     */
    protected AMapLocationListener locationListener = new AccessPointLocationListener(this);

    /**
     * Registered for connectivity changes in initMap and unregistered in onDestroy, both only when
     * the map is enabled.
     */
    private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

    /**
     * Added to the wifi manager in onViewCreated and removed in onDestroy, both only when the map
     * is enabled.
     */
    private WifiStateListener wifiStateCallback = new ApDetailWifiStateListener(this);

    /**
     * Static bridge so the separate listener classes can read this fragment's private access
     * point.
     */
    public static AccessPoint getAccessPoint(AccessPointDetailFragment fragment) {
        return fragment.accessPoint;
    }

    public static void requestLocationUpdates(AccessPointDetailFragment fragment, long rateMillis,
            AMapLocationListener listener) {
        fragment.requestLocationUpdates(rateMillis, listener);
    }

    public static void animateCamera(AccessPointDetailFragment fragment, CameraUpdate update,
            CancelableCallback cancelableCallback) {
        fragment.animateCamera(update, cancelableCallback);
    }

    public static LocationSource.OnLocationChangedListener getLocationChangedListener(
            AccessPointDetailFragment fragment) {
        return fragment.locationChangedListener;
    }

    public static boolean isLocating(AccessPointDetailFragment fragment) {
        return fragment.locating;
    }

    /**
     * Stores the point under "argument_access_point", the key onCreate reads back; arguments
     * survive the system recreating the fragment.
     */
    public static AccessPointDetailFragment newInstance(AccessPoint accessPoint) {
        AccessPointDetailFragment fragment = new AccessPointDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("argument_access_point", accessPoint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessPoint = getArguments().getParcelable("argument_access_point");
        // Used by getConnectionState and for registering the wifi listener when the map is on.
        wifiManager = WifiConnectionManager.getExistingInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.access_point_detail_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.headerTitle);
        mapView = (MapView) view.findViewById(R.id.map_content);
        mapTextView = (TextView) view.findViewById(R.id.map_text);
        disconnectButton = (Button) view.findViewById(R.id.btn_disconnect);
        connectButton = (Button) view.findViewById(R.id.btn_connect);
        tipView = view.findViewById(R.id.view_tip);
        view.findViewById(R.id.headerLeft).setOnClickListener(new FinishActivityListener(this));
        disconnectButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        view.findViewById(R.id.add_to_blacklist).setOnClickListener(this);
        // Map needs both coordinates non-empty and not the literal "0"; for example lat "39.9"
        // with lon "0" hides the map container.
        if (accessPoint != null && accessPoint.apInfo() != null && !TextUtils.isEmpty(accessPoint.apInfo().lon)
                && !TextUtils.isEmpty(accessPoint.apInfo().lat) && !"0".equals(accessPoint.apInfo().lon)
                && !"0".equals(accessPoint.apInfo().lat)) {
            mapEnabled = true;
        } else {
            SharedWifiInfo info = accessPoint != null ? accessPoint.apInfo() : null;
            if (info != null && !TextUtils.isEmpty(info.lon) && !TextUtils.isEmpty(info.lat)
                    && !"0".equals(info.lon) && !"0".equals(info.lat)) {
                accessPoint.setApInfo(info);
                mapEnabled = true;
            } else {
                mapEnabled = false;
            }
        }
        if (mapEnabled) {
            view.findViewById(R.id.map_container).setVisibility(View.VISIBLE);
            // Exceptions from the map's onCreate are swallowed, and initMap runs regardless.
            try {
                mapView.onCreate(savedInstanceState);
            } catch (Exception e) {
            }

            // Order matters: initMap fetches aMap and makes this the location source before
            // setLocating requests fixes and addMarker draws on aMap.
            initMap();
            wifiManager.addListener(wifiStateCallback);
            setLocating(true);
            addMarker();
        } else {
            view.findViewById(R.id.map_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the buttons and texts follow the current connection state.
        refreshView();
        if (mapEnabled && aMap != null) {
            // Re-enables the location layer and hides the built-in locate button that setupMap had
            // turned on.
            aMap.setMyLocationEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapEnabled) {
            mapView.onPause();
            // Stops location updates and drops the map's listener while paused; onResume turns the
            // location layer back on.
            deactivate();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapEnabled) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (mapEnabled) {
            // Stops updates before the map view is destroyed; the unregister pairs with initMap's
            // registration, which also only runs when the map is enabled.
            setLocating(false);
            mapView.onDestroy();
            getActivity().unregisterReceiver(networkReceiver);
            if (wifiManager != null) {
                wifiManager.removeListener(wifiStateCallback);
            }
        }

        super.onDestroy();
    }

    /**
     * Fills the view from the access point and current connection state; with no point it only
     * shows an error toast and leaves the fields unset.
     */
    private void refreshView() {
        AccessPoint accessPoint = this.accessPoint;

        if (accessPoint == null) {
            Toast.makeText(getActivity(), R.string.error_no_access_point, Toast.LENGTH_SHORT).show();
            return;
        }
        // ssid
        titleView.setText(accessPoint.ssid());

        // The state is a string resource id; connected or connecting shows the disconnect button,
        // any other state the connect button plus a tip chosen by signal level.
        int stateResId = getConnectionState();
        int level = accessPoint.level(101);

        if (stateResId == R.string.wifi_connected || stateResId == R.string.wifi_connecting) {
            TextView signalDescView = (TextView) getView().findViewById(R.id.wifi_signal_desc);
            signalDescView.setText("信号大于60%时较稳定");
            tipView.setVisibility(View.GONE);
            disconnectButton.setVisibility(View.VISIBLE);
            connectButton.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            // Threshold of 60: level 75 gets the good-signal text, level 40 the text suggesting a
            // few steps toward the map centre.
            if (level >= 60) {
                mapTextView.setText("当前信号较好，可直接连接");
            } else {
                mapTextView.setText("当前信号较弱，建议按图示中心方向移动几步");
            }
            connectButton.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.GONE);


        }


        TextView connectTimesView = (TextView) getView().findViewById(R.id.wifi_connect_times);
        // Appending "" turns the count into text; an int passed straight to setText would be taken
        // as a resource id.
        connectTimesView.setText(accessPoint.connectTimes() + "");

        TextView signalStrengthView = (TextView) getView().findViewById(R.id.wifi_signal_strength);
        signalStrengthView.setText(level + "%");

        getView().findViewById(R.id.add_to_blacklist).setVisibility(View.VISIBLE);


        TextView securityView = (TextView) getView().findViewById(R.id.wifi_security);
        securityView.setText(AccessPoint.securityToString(getActivity(), accessPoint.security()));

        View macPanel = getView().findViewById(R.id.mac_panel);
        // The MAC row shows the BSSID, and a null BSSID hides the row.
        if (getMacAddress(accessPoint) == null) {
            macPanel.setVisibility(View.GONE);
        } else {
            macPanel.setVisibility(View.VISIBLE);
            TextView macAddressView = (TextView) getView().findViewById(R.id.wifi_mac_address);
            macAddressView.setText(getMacAddress(accessPoint));
        }

    }

    /**
     * Disconnected unless the manager's current point has this point's BSSID; then connected or
     * connecting according to isConnected.
     */
    private int getConnectionState() {
        AccessPoint currentAccessPoint = wifiManager.getCurrentAccessPoint();
        if (accessPoint == null || currentAccessPoint == null || !currentAccessPoint.bssid().equals(accessPoint.bssid())) {
            return R.string.wifi_disconnected;
        } else if (wifiManager.isConnected()) {
            return R.string.wifi_connected;
        } else {
            return R.string.wifi_connecting;
        }
    }

    private String getMacAddress(AccessPoint accessPoint) {
        return accessPoint.bssid();
    }

    private void requestLocationUpdates(long rateMillis, AMapLocationListener listener) {
        // Goes through the LocationHelper singleton with the given interval, a fixed 10 as second
        // argument, and the given listener.
        LocationHelper.getInstance(getActivity()).requestLocation(rateMillis, 10L, listener);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored even when no request starts, so fixes requested later by
        // setLocating still reach the map.
        locationChangedListener = listener;
        // Needs both the locating flag and an available network before asking for 2000 ms updates.
        if (locating && NetworkUtils.isNetworkAvailable(getActivity())) {
            // start actual location
            requestLocationUpdates(2000, this);
        }
    }

    @Override
    public void deactivate() {
        // Removes this fragment from LocationHelper, so no further fixes arrive until activate or
        // setLocating requests them again.
        LocationHelper.getInstance(getActivity()).removeListener(this, true);
        locationChangedListener = null;
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Each marker's info window is a freshly inflated fixed layout that does not depend on the
        // marker's data.
        return getActivity().getLayoutInflater().inflate(R.layout.map_marker_wifidetail_layout, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    private void animateCamera(CameraUpdate update, CancelableCallback cancelableCallback) {
        cameraAnimating = true;
        // Animation runs for 1000 ms.
        aMap.animateCamera(update, 1000, cancelableCallback);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes are ignored while no map listener is attached; an error code other than 0 removes
        // this fragment from LocationHelper instead.
        if ((locationChangedListener != null) && (location != null)) {
            if (location.getAMapException().getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(location);
                // Only the first good fix moves the camera, to zoom 20 with no tilt or bearing.
                if (lastLocation == null) {
                    LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition, 20, 0, 0)),
                            null);
                }
                if ((location != null)) {
                    // A missing bearing becomes -1, which setRotation reads as no direction.
                    setRotation(location.hasBearing() ? location.getBearing() : -1);
                }
                lastLocation = location;
            } else {
                LocationHelper.getInstance(getActivity()).removeListener(this, true);
            }
        }
    }

    /**
     * Any angle above -1, 0 included, shows the directional icon rotated to that angle; -1 falls
     * back to the plain icon.
     */
    private void setRotation(float rotation) {
        if (rotation > -1f) {
            setLocationIcon(true);
            aMap.setMyLocationRotateAngle(rotation);
        } else {
            setLocationIcon(false);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int state, Bundle extras) {
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onClick(View v) {
        // Disconnect drops the connection and closes the activity; connect returns this point
        // under extra "ap" with result code 99 and closes; the blacklist row opens a dialog
        // handled by BlacklistDialogListener.
        switch (v.getId()) {
            case R.id.btn_disconnect:
                WifiConnectionManager.getExistingInstance().disconnect();
                getActivity().finish();
                break;
            case R.id.btn_connect:
                Intent intent = new Intent();
                intent.putExtra("ap", accessPoint);
                getActivity().setResult(99, intent);
                getActivity().finish();
                break;
            case R.id.add_to_blacklist:
                DialogHelper.showDefault(getActivity(), new BlacklistDialogListener(this));
                break;
            default:
                break;
        }
    }

    private void initMap() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registers the receiver on each call; aMap below is fetched and set up only once.
        getActivity().registerReceiver(networkReceiver, filter);

        if (mapView != null && aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }

    }

    /**
     * The two matching-state branches do nothing, so only a change of found rebuilds
     * MyLocationStyle, with map_marker_location when found and map_marker_mine_location otherwise.
     */
    private void setLocationIcon(boolean found) {
        if (locationIconOn && found) {
            //already gpsing
        } else if (!locationIconOn && !found) {
            //already not gpsing
        } else {
            locationIconOn = found;

            // 自定义系统定位蓝点
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            BitmapDescriptor everLocationIcon;
            // 自定义定位蓝点图标
            if (found) {
                everLocationIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_marker_location);
            } else {
                everLocationIcon = BitmapDescriptorFactory
                        .fromResource(R.drawable.map_marker_mine_location);
            }
            myLocationStyle.myLocationIcon(everLocationIcon);
            // 自定义精度范围的圆形边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 7, 95, 255));
            // 自定义精度圆圈填充颜色
            myLocationStyle.radiusFillColor(16762370);
            // 设置圆形的边框粗细
            myLocationStyle.strokeWidth(2);
            aMap.setMyLocationStyle(myLocationStyle);
        }
    }

    private void setupMap() {
        // Applies the plain icon before this becomes the location source.
        setLocationIcon(false);
        // With this set, AMap calls activate and deactivate on this fragment.
        aMap.setLocationSource(this); // 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * True resumes the map view and requests 2000 ms updates directly, without the network check
     * activate makes; false pauses the map view and removes this fragment from LocationHelper.
     */
    public void setLocating(boolean locating) {
        this.locating = locating;
        if (locating) {
            if (mapView != null) {
                mapView.onResume();
            }
            AccessPointDetailFragment.this.requestLocationUpdates(2000, AccessPointDetailFragment.this);
        } else {
            if (mapView != null) {
                mapView.onPause();
            }
            LocationHelper.getInstance(getActivity()).removeListener(AccessPointDetailFragment.this, true);
        }
    }

    private void addMarker() {
        // Needs apInfo; coordinates are parsed from its lat and lon strings with Util.getDouble.
        if (accessPoint == null || accessPoint.apInfo() == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(Util.getDouble(accessPoint.apInfo().lat), Util.getDouble(accessPoint.apInfo().lon)));
        markerOptions.title(accessPoint.ssid());
        // Anchor 0.5, 0.5 centres the icon on the point.
        markerOptions.anchor(0.5f, 0.5f);

        View markerView = View.inflate(getActivity(), R.layout.view_map_mark, null);
        ((ImageView) markerView.findViewById(R.id.icon)).setImageResource(accessPoint.getIdentify().level);
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        Marker marker = aMap.addMarker(markerOptions);
        // The point is attached to the marker, and its info window is opened at once.
        marker.setObject(accessPoint);
        marker.showInfoWindow();
    }
}
