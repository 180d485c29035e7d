/*
 * Keeps the last known location fields both in static memory and in preferences, so reads after a
 * process restart still find the saved values. Each setter writes the cache and the preference
 * together, and each getter returns the cached value when it is set and otherwise reads the
 * preference. A separate JSON snapshot keeps several values plus a save time under one key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStore {
	/**
	 * Zero or an empty string in these caches means "not loaded", so a real coordinate of exactly
	 * 0.0 is read from preferences on every call.
	 */
	private static double latitude = 0.0f;
	private static double longitude = 0.0f;
	private static double altitude = 0.0f;
	private static float accuracy = 0.0f;
	private static String province = null;
	private static String city = null;
	private static String lastAmapLocation = null;

	public static String getProvince(Context ctx) {
		if(!TextUtils.isEmpty(province)) {
			return province;
		}
		return PrefsUtil.getString(ctx, "location_province", "");
	}

	public static String getCity(Context ctx) {
		if(!TextUtils.isEmpty(city)) {
			return city;
		}
		return PrefsUtil.getString(ctx, "location_city", "");
	}

	/**
	 * Falls back to preferences without refilling the cache, so after a restart every call reads
	 * preferences until setLatitude runs.
	 */
	public static double getLatitude(Context ctx) {
		if(latitude != 0.0) {
			return latitude;
		}
		return PrefsUtil.getDouble(ctx, "location_latitude", 0.0d);
	}

	public static double getLongitude(Context ctx) {
		if(longitude != 0.0) {
			return longitude;
		}
		return PrefsUtil.getDouble(ctx, "location_longitude", 0.0d);
	}

	public static double getAltitude(Context ctx) {
		if(altitude != 0.0) {
			return altitude;
		}
		return PrefsUtil.getDouble(ctx, "location_altitude", 0.0d);
	}

	public static void setProvince(Context ctx, String value) {
		province = value;
		PrefsUtil.putString(ctx, "location_province", value);
	}

	public static void setCity(Context ctx, String value) {
		city = value;
		PrefsUtil.putString(ctx, "location_city", value);
	}

	public static void setLatitude(Context ctx, double value) {
		latitude = value;
		PrefsUtil.putDouble(ctx, "location_latitude", value);
	}

	public static void setLongitude(Context ctx, double value) {
		longitude = value;
		PrefsUtil.putDouble(ctx, "location_longitude", value);
	}

	public static void setAltitude(Context ctx, double value) {
		altitude = value;
		PrefsUtil.putDouble(ctx, "location_altitude", value);
	}

	public static void setAccuracy(Context ctx, float value) {
		accuracy = value;
		PrefsUtil.putFloat(ctx, "location_accuracy", value);
	}

	public static void setUpdateTime(Context ctx, long value) {
		PrefsUtil.putLong(ctx, "location_updatetime", value);
	}

	public static long getUpdateTime(Context ctx) {
		return PrefsUtil.getLong(ctx, "location_updatetime", 0l);
	}

	/**
	 * The parameters shadow the static fields, which stay unchanged here. Numbers are stored as
	 * strings, and a JSONException leaves both the cache and the preference as they were.
	 */
	public static void saveAmapLocation(Context ctx, double latitude, double longitude, double altitude, String province) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("kpvd", province);
			jo.put("klat", String.valueOf(latitude));
			jo.put("klng", String.valueOf(longitude));
			jo.put("kalt", String.valueOf(altitude));
			jo.put("ktime", String.valueOf(System.currentTimeMillis()));
            lastAmapLocation = jo.toString();
			PrefsUtil.putString(ctx, "last_amap_location", lastAmapLocation);
		}
		catch (JSONException ex) {
		}
	}

	/**
	 * Unlike the coordinate getters, this caches what it reads, so only the first call after a
	 * restart touches preferences; an empty saved value is read again on each call.
	 */
	public static String getLastAmapLocation(Context ctx) {
		if(!TextUtils.isEmpty(lastAmapLocation)) {
			return lastAmapLocation;
		}
		lastAmapLocation = PrefsUtil.getString(ctx, "last_amap_location", "");
		return lastAmapLocation;
	}

}
