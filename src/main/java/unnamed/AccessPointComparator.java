package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.Comparator;

/**
 * Orders access points by their natural order (AccessPoint.compareTo). The constructor argument
 * is unused.
 */
public final class AccessPointComparator implements Comparator<AccessPoint> {

    public AccessPointComparator(Object unused) {
    }

    @Override
    public int compare(AccessPoint first, AccessPoint second) {
        return first.compareTo(second);
    }
}
