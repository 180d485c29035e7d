package unnamed;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.qihoo.freewifi.activity.MapActivity;

/**
 * One-off location request of the map (its location button and its retry button): hands the fix
 * to the map like its own updates, then stops listening once a fix succeeded.
 */
public class LocationChangeListener implements AMapLocationListener {
    final MapActivity activity;

    public LocationChangeListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onLocationChanged(AMapLocation location) {
        activity.onLocationChanged(location);
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            LocationHelper.getInstance(activity).removeListener(this, false);
        }
    }

    public void onLocationChanged(Location location) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }
}
