/*
 * Forwards every provider callback to each listener in its LocationHelper's listenerIntervals,
 * catching each listener's exception so one failure does not stop the rest. A successful
 * AMapLocation, with error code 0, is also saved through LocationStore and marks
 * gps_location_state true. After either location callback, removeListener(null, false) prunes
 * entries with non-positive intervals and may end the shared subscription.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.Iterator;
import java.util.Map;

class LocationListenerProxy
  implements AMapLocationListener
{
  final LocationHelper owner;

  LocationListenerProxy(LocationHelper helper)
  {
    this.owner = helper;
  }

  @Override
  public void onLocationChanged(Location location)
  {
    // Listeners are called in HashMap order, which is unspecified.
    Iterator iterator = this.owner.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (entry == null)
        continue;
      try
      {
        ((AMapLocationListener)entry.getKey()).onLocationChanged(location);
      }
      catch (Throwable throwable)
      {
      }
    }
    // Passing null removes no listener by key; it only drops expired entries and stops updates if
    // none remain active.
    this.owner.removeListener(null, false);
  }

  @Override
  public void onLocationChanged(AMapLocation location)
  {
    Iterator iterator = this.owner.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (entry == null)
        continue;
      try
      {
        ((AMapLocationListener)entry.getKey()).onLocationChanged(location);
      }
      catch (Throwable throwable)
      {
      }
    }
    // Only error code 0 is stored; a null location or a nonzero code still reaches the listeners
    // above but leaves stored values as they were.
    if ((location != null) && (location.getAMapException().getErrorCode() == 0))
    {
      // Province and city are stored only for non-"gps" fixes, so a gps fix keeps the previous
      // ones; coordinates, accuracy and update time are stored for every successful fix.
      if (!location.getProvider().equals("gps"))
      {
        LocationStore.setProvince(this.owner.context, location.getProvince());
        LocationStore.setCity(this.owner.context, location.getCity());
      }
      LocationStore.setLatitude(this.owner.context, location.getLatitude());
      LocationStore.setLongitude(this.owner.context, location.getLongitude());
      LocationStore.setAltitude(this.owner.context, location.getAltitude());
      LocationStore.setAccuracy(this.owner.context, location.getAccuracy());
      LocationStore.setUpdateTime(this.owner.context, System.currentTimeMillis());
      // Counterpart of the false that LocationHelper.requestLocation writes under the same key, so
      // it reads true only after a fix since the last restart.
      PrefsUtil.putBoolean(this.owner.context, "gps_location_state", true);
      LocationStore.saveAmapLocation(this.owner.context, location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getProvider());
    }
    this.owner.removeListener(null, false);
  }

  @Override
  public void onProviderDisabled(String provider)
  {
    // Provider state changes are only forwarded; unlike the location callbacks, nothing is pruned
    // afterwards.
    Iterator iterator = this.owner.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (entry == null)
        continue;
      try
      {
        ((AMapLocationListener)entry.getKey()).onProviderDisabled(provider);
      }
      catch (Throwable throwable)
      {
      }
    }
  }

  @Override
  public void onProviderEnabled(String provider)
  {
    Iterator iterator = this.owner.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (entry == null)
        continue;
      try
      {
        ((AMapLocationListener)entry.getKey()).onProviderEnabled(provider);
      }
      catch (Throwable throwable)
      {
      }
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras)
  {
    Iterator iterator = this.owner.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if (entry == null)
        continue;
      try
      {
        ((AMapLocationListener)entry.getKey()).onStatusChanged(provider, status, extras);
      }
      catch (Throwable throwable)
      {
      }
    }
  }
}
