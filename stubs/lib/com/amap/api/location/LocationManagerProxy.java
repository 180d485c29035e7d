/*
 * Stand-in for the old AMap location SDK (com.amap.api.location 1.x/2.x: LocationManagerProxy,
 * AMapLocation, AMapLocationListener); no served package has this API, so it is written over
 * Android's own LocationManager.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests fixes for AMap listeners from the system's location providers. The provider "lbs"
 * (network based) uses the network provider and, when present, GPS; any other name is used as a
 * system provider name. Fixes reach the listener on the main thread as AMapLocations; a request
 * that cannot be served gets one AMapLocation carrying the error.
 */
public class LocationManagerProxy {

    public static final String NETWORK_PROVIDER = "lbs";
    public static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;

    private static LocationManagerProxy instance;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix is wrapped straight from an Android provider, so its province and city
                // stay empty in this stub, unlike the AMap SDK, whose network fixes carry them.
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
                listener.onStatusChanged(name, status, extras);
            }

            @Override
            public void onProviderEnabled(String name) {
                listener.onProviderEnabled(name);
            }

            @Override
            public void onProviderDisabled(String name) {
                listener.onProviderDisabled(name);
            }
        };
        List<String> providers = new ArrayList<String>();
        // In this stub "lbs" means Android's network provider plus GPS, unlike the AMap SDK, which
        // serves it through its own network positioning service; any other name goes to Android
        // unchanged.
        if (NETWORK_PROVIDER.equals(provider)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.GPS_PROVIDER);
        } else {
            providers.add(provider);
        }
        boolean requested = false;
        Location lastKnown = null;
        AMapLocException error = new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION, "no location provider");
        if (locationManager != null) {
            List<String> present = locationManager.getAllProviders();
            for (String name : providers) {
                if (present == null || !present.contains(name)) {
                    continue;
                }
                try {
                    locationManager.requestLocationUpdates(name, minTime, minDistance, bridge, Looper.getMainLooper());
                    requested = true;
                    Location last = locationManager.getLastKnownLocation(name);
                    if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) {
                        lastKnown = last;
                    }
                } catch (SecurityException e) {
                    error = new AMapLocException(AMapLocException.ERROR_CODE_PERMISSION, "location permission missing");
                } catch (IllegalArgumentException e) {
                    // provider not usable
                }
            }
        }
        if (requested) {
            listeners.put(listener, bridge);
            if (lastKnown != null) {
                final AMapLocation fix = new AMapLocation(lastKnown);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners.containsKey(listener)) {
                            listener.onLocationChanged(fix);
                        }
                    }
                });
            }
        } else {
            final AMapLocation failed = new AMapLocation(provider);
            failed.setAMapException(error);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(failed);
                }
            });
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null && locationManager != null) {
            locationManager.removeUpdates(bridge);
        }
    }

    /**
     * Stops every request.
     */
    public void destroy() {
        for (LocationListener bridge : listeners.values()) {
            if (locationManager != null) {
                locationManager.removeUpdates(bridge);
            }
        }
        listeners.clear();
    }
}
