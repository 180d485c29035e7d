/*
 * Stand-in for the old AMap location SDK (com.amap.api.location 1.x/2.x: LocationManagerProxy,
 * AMapLocation, AMapLocationListener); no served package has this API, so it is written over
 * Android's own LocationManager.
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * A fix with its error state and, when known, its province and city.
 */
public class AMapLocation extends Location {

    private AMapLocException exception = new AMapLocException();
    private String province = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception == null ? new AMapLocException() : exception;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province == null ? "" : province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }
}
