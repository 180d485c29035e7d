/*
 * Orders WifiConfiguration objects by ascending priority, so reassignPriorities can renumber them
 * from zero while keeping their relative order.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        WifiConfiguration config1 = (WifiConfiguration) object1;
        WifiConfiguration config2 = (WifiConfiguration) object2;
        return config1.priority - config2.priority;
    }

    PriorityComparator(WifiHelper helper) {}
}
