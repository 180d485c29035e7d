package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The host's location service: grants the permission and reports a fix as the system would. */
public class LocationDriver {

	/** Before the app asks: location permission granted, network provider on. */
	public static void enable() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(manager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** A network fix at the given point, delivered to the app's location requests. */
	public static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(30);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager()).simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}

	private static LocationManager manager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}
}
