/*
 * Shows a map of nearby free Wi-Fi access points and keeps it in step with the device location.
 * onCreate wires the views in initViews, then loadData registers the connectivity receiver and
 * configures the AMap instance, which uses this activity as its LocationSource, listener set and
 * info-window adapter. A successful fix in onLocationChanged(AMapLocation) centres the camera and
 * calls requestFreeAps, which hands a FetchCallback to WifiRequests.fetchNearbyPoints. The public
 * static accessors let the helper listener, callback and task classes reach private views and
 * methods. Markers carry their FreeAp as the marker object, and the info window reads it back;
 * ignoreCameraChange, latestPoint and selectedMarker decide when an open info window is hidden.
 */
package com.qihoo.freewifi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.ArrayList;

import unnamed.ActivityNames;
import unnamed.CarrierLookup;
import unnamed.DelayedHideTask;
import unnamed.FetchCallback;
import unnamed.FreeAp;
import unnamed.FreeApMoreClickListener;
import unnamed.ImageLoader;
import unnamed.LocationButtonClickListener;
import unnamed.LocationChangeListener;
import unnamed.LocationHelper;
import unnamed.LocationStore;
import unnamed.MapConnectivityReceiver;
import unnamed.MapImageLoadCallback;
import unnamed.MapRefreshClickListener;
import unnamed.MapWifiStateListener;
import unnamed.MobileDataUtil;
import unnamed.NetworkUtil;
import unnamed.ParcelablePair;
import unnamed.SliderClickListener;
import unnamed.StatReporter;
import unnamed.WifiConnectionManager;
import unnamed.WifiRequests;
import unnamed.WifiStateListener;

public class MapActivity extends BaseActivity implements OnClickListener, OnItemClickListener, AMapLocationListener, InfoWindowAdapter, OnCameraChangeListener, OnInfoWindowClickListener, OnMapClickListener, OnMapLoadedListener, OnMarkerClickListener, OnMyLocationChangeListener, LocationSource
{
	/**
	 * Integer zoom levels 3 to 20 mapped to fixed doubles; this class uses it only in
	 * moveToMyLocation, to check whether the current zoom, truncated to int, has an entry.
	 */
	private static final SparseArray<Double> zoomScales = new SparseArray<Double>();
    private static final String logTag = ActivityNames.getMapActivityName();

	/**
	 * Stays null until the first successful fix; while it is null, the next fix moves the camera
	 * and starts the first fetch.
	 */
	public AMapLocation currentLocation = null;
	/**
	 * redrawMarkers draws one marker per entry, and fetchNearbyAps fetches only while this list is
	 * empty.
	 */
	public ArrayList<FreeAp> freeApList = new ArrayList<FreeAp>();
	
	/**
	 * Set by requestFreeAps and cleared through setFetching; fetchNearbyAps skips its request
	 * while it is true.
	 */
	private boolean isFetching = false;
	private MapView mapView;
	private AMap aMap;
	private OnLocationChangedListener locationChangedListener;
	/**
	 * Set before each programmatic camera move and cleared in onCameraChangeFinish, so a move
	 * started by code does not hide the selected marker's info window.
	 */
	private boolean ignoreCameraChange = false;
	private Marker selectedMarker;
	/**
	 * Camera target at the end of the last camera move; compared in onCameraChange to tell whether
	 * the view really moved.
	 */
	private LatLng latestPoint;
	private Button mLocationButton;
	private DisplayMetrics displayMetrics;
	/**
	 * Strips 10 dp wide at the left and right screen edges, starting 48 dp from the top; filled in
	 * initScreenRects.
	 */
	private Rect leftRect = new Rect();
	private Rect rightRect = new Rect();
    private int screenWidth;
    private WifiConnectionManager apManager;
	private ImageView refreshButton;
	private int sliderMargin = 51;
	private View loadingView;
	/**
	 * Time initViews ran; hideInfoLayout measures from it.
	 */
	private long startTime;
	private LinearLayout infoLayout;
	private TextView descView;
	private TextView titleView;
	private Button openDataButton;
	/**
	 * Registered with the WifiConnectionManager in initViews and removed in onDestroy.
	 */
	private WifiStateListener dataListener = new MapWifiStateListener(this);

	/**
	 * Listener for location requests started by the location button and the retry button;
	 * onDestroy removes it separately from the activity's own listener, which deactivate removes.
	 */
	protected AMapLocationListener locationListener = new LocationChangeListener(this);
    /**
     * activate requests location only while this is true.
     */
    private boolean isVisibleToUser = false;
	/**
	 * Registered for connectivity changes in initMapView and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new MapConnectivityReceiver(this);

	// Accessors used by the listener, callback and task classes.
	public static LinearLayout getInfoLayout(MapActivity activity) {
		return activity.infoLayout;
	}

	public static View getLoadingView(MapActivity activity) {
		return activity.loadingView;
	}

	public static ImageView getRefreshButton(MapActivity activity) {
		return activity.refreshButton;
	}

	public static void setFetching(MapActivity activity, boolean fetching) {
		activity.isFetching = fetching;
	}

	public static void redrawMarkers(MapActivity activity) {
		activity.redrawMarkers();
	}

	public static void addFreeApMarker(MapActivity activity, FreeAp freeAp, Bitmap bitmap) {
		activity.addFreeApMarker(freeAp, bitmap);
	}

	public static void setEmptyState(MapActivity activity, String title, String desc, String buttonText) {
		activity.setEmptyState(title, desc, buttonText);
	}

	public static void moveToMyLocation(MapActivity activity) {
		activity.moveToMyLocation();
	}

	public static void fetchNearbyAps(MapActivity activity) {
		activity.fetchNearbyAps();
	}

	/** Fetches the free Wi-Fi around the centre of the visible map, sized to the visible area. */
	public static void fetchAtCamera(MapActivity activity) {
		// Fetch centre is the camera target; precision comes from the visible map width, overlap
		// from the refresh button's width in map units, and radius from half the screen width in
		// map units.
		if (activity.aMap != null && activity.aMap.getCameraPosition() != null) {
			activity.fetchFreeAps(activity.aMap.getCameraPosition(), activity.getZoomLevelForWidth(),
					activity.calculateOverlapDistance(), activity.calculateDistance());
		}
	}

	static
	{
		zoomScales.append(3, 30.423924);
		zoomScales.append(4, 19.3990568);
		zoomScales.append(5, 10.2391114);
		zoomScales.append(6, 5.1689892);
		zoomScales.append(7, 2.5896272);
		zoomScales.append(8, 1.295401);
		zoomScales.append(9, 0.6477668);
		zoomScales.append(10, 0.3238906);
		zoomScales.append(11, 0.1619454);
		zoomScales.append(12, 0.080973);
		zoomScales.append(13, 0.0404862);
		zoomScales.append(14, 0.020243);
		zoomScales.append(15, 0.0101212);
		zoomScales.append(16, 0.00506056);
		zoomScales.append(17, 0.0025308);
		zoomScales.append(18, 0.0012656);
		zoomScales.append(19, 0.0006323);
		zoomScales.append(20, 0.0003162);
	}

	// Keeps the info layout visible for at least one second after the views were set up.
	private void hideInfoLayout()
	{
		// For example, a first fix 300 ms after initViews posts DelayedHideTask to run 700 ms
		// later; a fix after 1500 ms hides the layout at once.
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed < 1000L)
			infoLayout.postDelayed(new DelayedHideTask(this), 1000L - elapsed);
		else
			infoLayout.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		try
		{
			// If inflation runs out of memory, only a toast is shown; findViewById then finds no
			// map view, and initViews skips the wiring that depends on it.
			setContentView(R.layout.map_layout);
		}
		catch (OutOfMemoryError e)
		{
			Toast.makeText(this, "内存不够", Toast.LENGTH_LONG).show();
		}

		initHeader1("附近的免费WiFi");
		// initViews must run before loadData: initMapView reads mapView, and fetchNearbyAps uses
		// loadingView and the panel views.
		initViews(bundle);
		loadData(bundle);
        // Starts location updates at a 2000 ms interval with this activity as the listener.
        setVisibleToUser(true);
		StatReporter.report("101", "2", "");
	}
	
	public void loadData(Bundle bundle)
	{
		// The map is obtained and configured before the fetch so later calls can use aMap.
		initMapView();
		if (mapView != null)
			fetchNearbyAps();
	}

	private void fetchNearbyAps()
	{
		// With no network, the panel offers the data-enabling button, whose label onClick later
		// matches; execution still continues to the fetch check below.
		if (!NetworkUtil.isNetworkConnected(this))
		{
			loadingView.setVisibility(View.GONE);
			setEmptyState(getString(R.string.map_welcome_title), getString(R.string.map_dlg_no_internet_msg), getString(R.string.map_dlg_no_internet_search));
		}
		// The request goes out only when the list is empty, no fetch is running and a location is
		// known, with the same precision 6 and distance 610 used for the first fix.
		if (freeApList.size() == 0)
		{
			if (!isFetching)
			{
				Logger.d(logTag, "send get ap request to server");
				if (currentLocation != null)
					fetchFreeAps(currentLocation, 6, calculateOverlapDistance(), 610);
			}
		}
	}

	public void initViews(Bundle bundle)
	{
		startTime = System.currentTimeMillis();
		// Width in pixels; the distance helpers multiply it by the map's scale per pixel.
		screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		mapView = ((MapView) findViewById(R.id.map_content));
		if (mapView != null)
		{
			infoLayout = ((LinearLayout) findViewById(R.id.iv_ml_show));
			descView = ((TextView) findViewById(R.id.tv_ml_show_desc));
			titleView = ((TextView) findViewById(R.id.tv_ml_show_title));
			openDataButton = ((Button) findViewById(R.id.bt_ml_open_data));
			openDataButton.setOnClickListener(this);
			initSliderBar();
			initScreenRects();
			try
			{
				// Exceptions from the map view's own onCreate are swallowed so the rest of the
				// views still get wired.
				mapView.onCreate(bundle);
			}
			catch (Exception e)
			{
			}
			loadingView = findViewById(R.id.map_loading);
			loadingView.setVisibility(View.VISIBLE);
			refreshButton = (ImageView) findViewById(R.id.map_refresh_btn);
			refreshButton.setOnClickListener(new MapRefreshClickListener(this));
			mLocationButton = ((Button) findViewById(R.id.map_location));
			mLocationButton.setOnClickListener(new LocationButtonClickListener(this));
			apManager = WifiConnectionManager.getExistingInstance();
			apManager.addListener(dataListener);
		}
	}

	private void initScreenRects()
	{
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// With density 2.0, the left strip is (0, 96, 20, height) and the right strip is (width -
		// 20, 96, width, height).
		leftRect.set(0, (int) (48.0F * displayMetrics.density), (int) (10.0F * displayMetrics.density), displayMetrics.heightPixels);
		rightRect.set((int) (-10.0F * displayMetrics.density + displayMetrics.widthPixels), (int) (48.0F * displayMetrics.density), displayMetrics.widthPixels, displayMetrics.heightPixels);
	}
	
	private void initSliderBar()
	{
		View bar = findViewById(R.id.rl_map_choice);
		ImageView sliderBar = (ImageView) findViewById(R.id.slider_bar);
		sliderBar.setOnClickListener(new SliderClickListener(this, bar, sliderBar));
	}

	private void moveToMyLocation()
	{
		Logger.d(logTag, "location btn pressed");
		if (currentLocation != null)
		{
			CameraPosition cameraPosition = aMap.getCameraPosition();
			// changeLatLng pans without changing zoom; the pan happens only when the truncated
			// zoom is a key of zoomScales, i.e. from 3 to 20.
			if (cameraPosition != null && zoomScales.get((int) cameraPosition.zoom) != null)
				animateCameraTo(CameraUpdateFactory.changeLatLng(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())), null);
		}
		// Requests location through locationListener with an interval of -1, whether or not a
		// location is already known.
		requestLocationUpdates(-1L, locationListener);
	}

	public void onResume()
	{
		super.onResume();
		if (aMap != null)
		{
			// Re-enables the my-location layer after pause and keeps the built-in button hidden,
			// since the layout has its own location button.
			aMap.setMyLocationEnabled(true);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
            mapView.onResume();
		}
	}

	public void onPause()
	{
        super.onPause();
		mapView.onPause();
		// Removes this activity's location listener and drops the map's listener, so
		// onLocationChanged ignores fixes until activate runs again.
		deactivate();
		Logger.d(logTag, "onPause");
	}

    /**
     * Pairs the map view's resume and pause with starting and stopping this activity's location
     * updates.
     */
    public void setVisibleToUser(boolean visible){
        isVisibleToUser = visible;
        if(isVisibleToUser){
            Logger.d(logTag, "onVisible");
            if(mapView != null)
                mapView.onResume();
            requestLocationUpdates(2000L, this);
        }else{
            Logger.d(logTag, "onInvisible");
            if(mapView != null)
                mapView.onPause();
            LocationHelper.getInstance(this).removeListener(this, true);
        }
    }

	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
		mapView.onSaveInstanceState(bundle);
	}

	public void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
		// Matches the registerReceiver call in initMapView.
		unregisterReceiver(connectivityReceiver);
		if (apManager != null)
			apManager.removeListener(dataListener);
		LocationHelper.getInstance(this).removeListener(locationListener, true);
		Logger.d(logTag, "onDestroy");
	}

	private void initMapView()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, intentFilter);
		// aMap is fetched and configured once; later calls only register the receiver.
		if ((mapView != null) && (aMap == null))
		{
			aMap = mapView.getMap();
			configureMap();
		}
	}
	
	private void configureMap()
	{
		setupLocationStyle();
		aMap.setLocationSource(this);
		// The built-in location button and zoom controls are hidden in favour of the layout's own
		// buttons.
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMyLocationChangeListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnCameraChangeListener(this);
	}
	
	private void setupLocationStyle() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_mine_location));
		// Alpha 0 makes the accuracy circle's border transparent.
		myLocationStyle.strokeColor(Color.argb(0, 7, 95, 255));
		myLocationStyle.radiusFillColor(1090504194);
		myLocationStyle.strokeWidth(2F);
		aMap.setMyLocationStyle(myLocationStyle);
	}

	public void activate(OnLocationChangedListener onLocationChangedListener)
	{
		Logger.d(logTag, "activate");
		// Stores the map's listener so onLocationChanged can forward fixes to it; updates start
		// only when the map is visible and a network is connected.
		locationChangedListener = onLocationChangedListener;
		if(isVisibleToUser && NetworkUtil.isNetworkConnected(this))
            requestLocationUpdates(2000L, this);
	}

    private void requestLocationUpdates(long interval, AMapLocationListener listener){
        // The second argument is passed as 10 for every request made through this method.
        LocationHelper.getInstance(this).requestLocation(interval, 10L, listener);
    }

	public void deactivate()
	{
		Logger.d(logTag, "deactivate");
        LocationHelper.getInstance(this).removeListener(this, true);
		locationChangedListener = null;
	}

	/**
	 * These platform Location callbacks are required by the listener interface; fixes are handled
	 * in the AMapLocation overload.
	 */
	public void onLocationChanged(Location location)
	{

	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onProviderDisabled(String provider)
	{
	}

	public void onLocationChanged(AMapLocation aMapLocation)
	{
		// Fixes are ignored until the map has activated this source; error code 0 means a
		// successful fix.
		if ((locationChangedListener != null) && (aMapLocation != null))
		{
			Logger.d(logTag, "onLocationChanged :" + aMapLocation.getAMapException().getErrorCode() + " :" + aMapLocation.getAMapException().getErrorMessage());
			if (aMapLocation.getAMapException().getErrorCode() == 0)
			{
				hideInfoLayout();
				locationChangedListener.onLocationChanged(aMapLocation);
				if (currentLocation == null)
				{
					LatLng myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
					// The first fix centres on the user at zoom 17 with no tilt or bearing, then
					// fetches nearby points.
					CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 17, 0, 0));
					animateCameraTo(cameraPosition, null);
					fetchFreeAps(aMapLocation, 6, calculateOverlapDistance(), 610);
				}
				else
					loadingView.setVisibility(View.GONE);
				
				if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0)
				{
					// Province and city are stored only for fixes whose provider is not gps;
					// coordinates, altitude, accuracy and time are stored for every successful
					// fix.
					if (!aMapLocation.getProvider().equals("gps"))
					{
						LocationStore.setProvince(this, aMapLocation.getProvince());
						LocationStore.setCity(this, aMapLocation.getCity());
					}
					LocationStore.setLatitude(this, aMapLocation.getLatitude());
					LocationStore.setLongitude(this, aMapLocation.getLongitude());
					LocationStore.setAltitude(this, aMapLocation.getAltitude());
					LocationStore.setAccuracy(this, aMapLocation.getAccuracy());
					LocationStore.setUpdateTime(this, System.currentTimeMillis());
					Logger.d(logTag, "updateLoc latitude = " + aMapLocation.getLatitude() + " longitude = " + aMapLocation.getLongitude());
				}
				// Updated after the store, so the null check above still sees the previous fix.
				currentLocation = aMapLocation;
			}
			else
			{
				// On a failed fix, updates stop and the panel shows a failure message with a retry
				// button, which onClick handles in its else branch.
				LocationHelper.getInstance(this).removeListener(this, true);
				loadingView.setVisibility(View.GONE);
				setEmptyState("查找失败", "当前网络状态不给力,请检查后重试", "重新查找");
			}
		}
	}

	private void setEmptyState(String title, String desc, String buttonText)
	{
		titleView.setText(title);
		descView.setText(desc);
		// An empty button text hides the button; calling with three empty strings clears the
		// panel.
		if (TextUtils.isEmpty(buttonText))
			openDataButton.setVisibility(View.GONE);
		else
			openDataButton.setVisibility(View.VISIBLE);
		openDataButton.setText(buttonText);
	}

	private void fetchFreeAps(CameraPosition cameraPosition, int zoom, int overlap_distance, int distance)
	{
		requestFreeAps(cameraPosition.target.latitude, cameraPosition.target.longitude, zoom, overlap_distance, distance);
	}

	private void fetchFreeAps(AMapLocation aMapLocation, int zoom, int overlap_distance, int distance)
	{
		requestFreeAps(aMapLocation.getLatitude(), aMapLocation.getLongitude(), zoom, overlap_distance, distance);
	}
	
	private void requestFreeAps(final double latitude, final double longitude, int zoomLevel, int overlap_distance, int distance)
	{
		Logger.d(logTag, "fetch lat = " + latitude + "  lng = " + longitude + "  precision = " + zoomLevel + "  overlap_distance = " + overlap_distance + " distance = " + distance);
		// Marks a fetch in progress, shows loading and disables refresh; reversing this is left to
		// the code given the FetchCallback.
		isFetching = true;
		loadingView.setVisibility(View.VISIBLE);
		refreshButton.setEnabled(false);
		WifiRequests.fetchNearbyPoints("", String.valueOf(latitude), String.valueOf(longitude), String.valueOf(overlap_distance), zoomLevel, distance, new FetchCallback(this));
	}

	private void redrawMarkers()
	{
		// aMap.clear removes every marker, and the my-location style is applied again after
		// clearing.
		clearMarkers();
		setupLocationStyle();
		for (FreeAp freeAp : freeApList)
		{
			if (!TextUtils.isEmpty(freeAp.info.iconUrl))
			{
				// The MD5 of the MAC is appended as a query string, so each access point gets its
				// own cache key even when icon URLs match.
				String url = freeAp.info.iconUrl + "?" + MD5Utils.getMD5(freeAp.info.mac);
				Bitmap cache = ImageLoader.getCachedBitmap(url);
				// A cached, unrecycled bitmap is used at once; otherwise the image loads
				// asynchronously and MapImageLoadCallback receives the same URL.
				if (cache != null && !cache.isRecycled())
					addFreeApMarker(freeAp, cache);
				else
					ImageLoader.loadBitmap(url, new MapImageLoadCallback(this, freeAp, url));
			}
			else
				addFreeApMarker(freeAp, null);
		}
	}

	private void addFreeApMarker(FreeAp freeAp, Bitmap bm)
	{
		MarkerOptions markerOptions = new MarkerOptions();
		if (freeAp != null && freeAp.info != null)
		{
			// Coordinates are parsed from the FreeAp's text fields; without info, the marker falls
			// back to latitude 0, longitude 0.
			markerOptions.position(new LatLng(Util.getDouble(freeAp.info.latitude), Util.getDouble(freeAp.info.longitude)));
			markerOptions.title(freeAp.info.name);
		}
		else
		{
			markerOptions.position(new LatLng(0.0D, 0.0D));
		}
		markerOptions.anchor(0.5F, 0.5F);
		View view = View.inflate(this, R.layout.view_map_mark, null);
		ImageView iv = (ImageView) view.findViewById(R.id.icon);
		if (bm != null && !bm.isRecycled())
		{
			iv.setImageBitmap(bm);
		}
		else
		{
			// pair.level is used as a drawable id, with id_default replaced by the map's default
			// icon.
			int id = freeAp.pair.level == R.drawable.id_default ? R.drawable.icon_map_default : freeAp.pair.level;
			iv.setImageResource(id);
		}

		// The marker icon is rendered from the inflated view, so it shows whichever image was set
		// above.
		markerOptions.icon(BitmapDescriptorFactory.fromView(view));
		Marker marker = aMap.addMarker(markerOptions);
		// The FreeAp stored on the marker is what setupInfoWindow reads back; freeAp.marker keeps
		// the link the other way.
		marker.setObject(freeAp);
		freeAp.marker = marker;
	}

	private void clearMarkers()
	{
		aMap.clear();
	}

	private void animateCameraTo(CameraUpdate cameraUpdate, CancelableCallback callback)
	{
		// Set before animating so that onCameraChange, during this 1000 ms animation, does not
		// hide the info window.
		ignoreCameraChange = true;
		aMap.animateCamera(cameraUpdate, 1000, callback);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.bt_ml_open_data:
			Button button = (Button) view;
			// The button's current label decides the action: the no-internet label turns on mobile
			// data when a SIM is present; any other label retries location.
			if (getString(R.string.map_dlg_no_internet_search).equals(button.getText()))
			{
                TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                if (TelephonyManager.SIM_STATE_ABSENT == telManager.getSimState()) {
                    Toast.makeText(MapActivity.this, "请确认sim卡是否可用！", Toast.LENGTH_SHORT).show();
                    return;
                }
				MobileDataUtil.setMobileDataEnabled(Application.getInstance(), true);
				setEmptyState("", "", "");
				loadingView.setVisibility(View.VISIBLE);
			}
			else
			{
				loadingView.setVisibility(View.VISIBLE);
				requestLocationUpdates(2000L, locationListener);
				setEmptyState("", "", "");
			}
			break;
		}
	}
	
	public int calculateDistance()
	{
		// With a 1080 px screen and a scale of 2.0 per pixel, width is 2160 and the returned
		// distance is 1080.
		int width = (int) (this.screenWidth * aMap.getScalePerPixel());
		Logger.d(logTag, "calculateDistance width = " + width);
		int distance = (int) (width / 2);
		Logger.d(logTag, "calculateDistance width = " + distance);
		Logger.d(logTag, "mScreenW = " + this.screenWidth + " scalePerPixcel = " + aMap.getScalePerPixel() + " distance = " + distance);
		return distance;
	}

	public int getZoomLevelForWidth()
	{
		int width = (int) (this.screenWidth * aMap.getScalePerPixel());
		Logger.d(logTag, "screen map width=" + width);
		// Wider visible maps get smaller values: width 50 gives 8, 2160 gives 6, 5000 gives 5, and
		// 0 or less falls through to 6.
		if ((width > 0) && (width <= 9))
			return 9;
		else if (width > 9 && width <= 85)
			return 8;
		else if (width > 85 && width <= 342)
			return 7;
		else if (width > 342 && width <= 2745)
			return 6;
		else if (width > 2745)
			return 5;
		else
			return 6;
	}

	public int calculateOverlapDistance()
	{
		// A 96 px button at a scale of 2.0 gives 192; before layout the button width is 0, so this
		// returns 0.
		int width = (int) (refreshButton.getWidth() * aMap.getScalePerPixel());
		Logger.d(logTag, "precision calculateOverlapDistance:" + width + " btn width=" + refreshButton.getWidth());
		return width;
	}

	@Override
	public void onMapLoaded()
	{
		Logger.d(logTag, "onMapLoaded");
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		Logger.d(logTag, "onInfoWindowClick");
	}

	@Override
	public boolean onMarkerClick(Marker markerClick)
	{
		Logger.d(logTag, "onMarkerClick");
		// Returning true consumes the click; the info window opens, the marker is remembered for
		// onMapClick, and the camera pans to it.
		markerClick.showInfoWindow();
		ignoreCameraChange = true;
		selectedMarker = markerClick;
		CameraUpdate cameraPosition = CameraUpdateFactory.changeLatLng(markerClick.getPosition());
		animateCameraTo(cameraPosition, null);
		return true;
	}

	@Override
	public void onMapClick(LatLng latLng)
	{
		Logger.d(logTag, "onMapClick");
		if (selectedMarker != null)
			selectedMarker.hideInfoWindow();
	}

	@Override
	public void onMyLocationChange(Location location)
	{
		Logger.d(logTag, "onMyLocationChange: " + location);
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		// Returning null here leaves the whole window to getInfoWindow.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		// A new view is inflated each time the map asks for the window.
		View infoWindow = getLayoutInflater().inflate(R.layout.map_marker_info_window_layout, null);
		setupInfoWindow(marker, infoWindow);
		return infoWindow;
	}

	private void setupInfoWindow(Marker marker, View infoWindow)
	{
		// A marker without a FreeAp leaves the inflated layout unfilled.
		final FreeAp ap = (FreeAp) marker.getObject();
		if (ap == null)
		{
			Logger.e(logTag, "setupInfoWindow, get null FreeAP for marker " + marker.getId());
			return;
		}
		infoWindow.findViewById(R.id.line).setVisibility(View.GONE);
		ImageView icon = (ImageView) infoWindow.findViewById(R.id.ap_icon);
		TextView name = (TextView) infoWindow.findViewById(R.id.ap_name);
		TextView alias = (TextView) infoWindow.findViewById(R.id.ap_iname);
		TextView level = (TextView) infoWindow.findViewById(R.id.ap_meta);
		TextView distance = (TextView) infoWindow.findViewById(R.id.ap_distance);
		distance.setText(ap.getDistanceText());
		TextView address = (TextView) infoWindow.findViewById(R.id.ap_address);
		if (!TextUtils.isEmpty(ap.info.address))
			address.setText(ap.info.address);
		if (!TextUtils.isEmpty(ap.info.detailUrl))
		{
			infoWindow.findViewById(R.id.ap_more_icon).setVisibility(View.VISIBLE);
			infoWindow.findViewById(R.id.view_top).setOnClickListener(new FreeApMoreClickListener(this, ap));
		}
		else
			infoWindow.findViewById(R.id.ap_more_icon).setVisibility(View.GONE);
		// Name and alias are set in order of priority: the plain name, then the alias with the
		// name below it, and a carrier entry overrides both.
		name.setText(ap.info.name);
		alias.setText("");
		int id = ap.pair.level == R.drawable.id_default ? R.drawable.icon_map_default : ap.pair.level;
		icon.setImageResource(id);
		if (!TextUtils.isEmpty(ap.info.alias))
		{
			name.setText(ap.info.alias);
			alias.setText(ap.info.name);
		}
		// The local icon is set first, and the remote image, if any, replaces it with id_default
		// as placeholder.
		if (!TextUtils.isEmpty(ap.info.iconUrl))
			ImageLoader.displayImage(icon, ap.info.iconUrl, R.drawable.id_default);
		ParcelablePair p = ap.pair;
		// Carrier entries show a fixed hint; otherwise a share count that is empty or "0" shows
		// the generic text, and "3" shows the three-connection message.
		if (CarrierLookup.isCarrier(p))
		{
			level.setText(R.string.access_point_status_hint_time_card);
			name.setText(p.text);
			alias.setText(ap.info.name);
		}
		else if (TextUtils.isEmpty(ap.info.shareCount) || ap.info.shareCount.equals("0"))
			level.setText(R.string.shared_wifi);
		else
			level.setText("已分享，" + ap.info.shareCount + "人成功连接");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		FreeAp ap = freeApList.get(position);
		if (ap == null)
			return;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition)
	{
		// The window is hidden only for camera moves not started by code, after the camera has
		// settled once, when the target differs from the last settled point and a marker is
		// selected.
		if (!ignoreCameraChange)
			if ((latestPoint != null) && (!(latestPoint.equals(cameraPosition.target))) && (selectedMarker != null))
				selectedMarker.hideInfoWindow();
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition)
	{
		// latestPoint changes only when the camera settles on a new target. The ignore flag is
		// cleared whenever the camera settles, so later user drags hide the info window.
		if ((latestPoint == null) || ((latestPoint != null) && !(latestPoint.equals(cameraPosition.target))))
		{
			latestPoint = cameraPosition.target;
		}
		ignoreCameraChange = false;
	}

	/**
	 * Gives the helper classes the same log tag as this activity.
	 */
	public static String getLogTag() {
		return logTag;
	}
}
