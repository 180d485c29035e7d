/*
 * Shares one AMap location subscription among many AMapLocationListener callers. Each caller sits
 * in listenerIntervals with its requested interval, while a single LocationListenerProxy is
 * registered with LocationManagerProxy and fans updates out to that map. Entries with an interval
 * of zero or less act as one-shot requests: the proxy calls removeListener(null, false) after each
 * fix, which drops them and stops updates once no positive interval remains.
 */
package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocationHelper
{
  /**
   * getInstance keeps the context of the first caller; contexts passed later are ignored.
   */
  private static LocationHelper instance;
  Context context;
  private AMapLocationListener locationListener = new LocationListenerProxy(this);

  /**
   * Maps each listener to its requested interval, narrowed to int.
   */
  HashMap<AMapLocationListener, Integer> listenerIntervals = new HashMap();

  public LocationHelper(Context context) {
    this.context = context;
  }

  public static LocationHelper getInstance(Context context) {
    if (instance == null)
      instance = new LocationHelper(context);
    return instance;
  }

  public void removeListener(AMapLocationListener listener, boolean removeAll)
  {
    if (this.listenerIntervals.containsKey(listener))
      this.listenerIntervals.remove(listener);
    // Only entries with a positive interval set hasActive, so the decision already reflects the
    // map after expired entries are removed.
    boolean hasActive = false;
    ArrayList expired = new ArrayList();
    Iterator iterator = this.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if ((entry.getKey() != listener) && (((Integer)entry.getValue()).intValue() > 0))
        hasActive = true;
      if (((Integer)entry.getValue()).intValue() <= 0)
        expired.add(entry.getKey());
    }
    // Expired keys are removed after the iteration ends, which avoids changing the map while
    // iterating it; the final pass then decides whether to stop updates.
    for (int i = 0; ; i++)
    {
      if (i >= expired.size())
      {
        // stop updates when asked to or when no listener with a positive interval remains
        if (removeAll || !hasActive)
        {
          this.listenerIntervals.clear();
          LocationManagerProxy.getInstance(this.context).removeUpdates(this.locationListener);
        }
        return;
      }
      this.listenerIntervals.remove(expired.get(i));
    }
  }

  public void requestLocation(long interval, long minDistance, AMapLocationListener listener)
  {
    LocationManagerProxy proxy = LocationManagerProxy.getInstance(this.context);
    // If the map holds any entry other than this listener's own non-positive one with a different
    // interval, the listener is just recorded and the running subscription is reused, keeping its
    // interval and distance.
    Iterator iterator = this.listenerIntervals.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      if ((entry.getKey() == listener) && (((Integer)entry.getValue()).intValue() <= 0) && (((Integer)entry.getValue()).intValue() != interval))
        continue;
      if (this.listenerIntervals.containsKey(listener))
        this.listenerIntervals.remove(listener);
      this.listenerIntervals.put(listener, Integer.valueOf((int)interval));
      return;
    }
    // Reached only when the map was empty or held just that skipped entry: the listener is
    // recorded, the gps flag cleared and updates restarted on the "lbs" provider. The map stores
    // (int) interval while the provider gets the full long.
    if (this.listenerIntervals.containsKey(listener))
      this.listenerIntervals.remove(listener);
    this.listenerIntervals.put(listener, Integer.valueOf((int)interval));
    SharedPrefStore.putBoolean(this.context, "gps_location_state", Boolean.valueOf(false));
    proxy.removeUpdates(this.locationListener);
    proxy.requestLocationData("lbs", interval, minDistance, this.locationListener);
  }
}
