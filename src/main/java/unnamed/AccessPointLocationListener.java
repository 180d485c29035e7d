/*
 * Forwards AMap location fixes to an AccessPointDetailFragment. On each successful fix it hands
 * the location to the fragment's location-changed listener, recentres the map camera on it and
 * records it as the fragment's last location. The four plain Location callbacks are left empty, so
 * only the AMapLocation overload does any work.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class AccessPointLocationListener implements AMapLocationListener {
    final AccessPointDetailFragment fragment;

    public AccessPointLocationListener(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (AccessPointDetailFragment.getLocationChangedListener(fragment) != null && aMapLocation != null) {
            // Only error code 0 counts as a fix; any other code drops the update without moving
            // the camera or replacing lastLocation.
            if (aMapLocation.getAMapException().getErrorCode() == 0) {
                AccessPointDetailFragment.getLocationChangedListener(fragment).onLocationChanged(aMapLocation);
                LatLng centerLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                AccessPointDetailFragment.animateCamera(fragment, CameraUpdateFactory.changeLatLng(centerLatLng), null);
                fragment.lastLocation = aMapLocation;
            }
        }
    }
}
