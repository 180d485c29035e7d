/*
 * Maps a Wi-Fi network to one of three fixed carrier pairs, each a label with a drawable, or to
 * DEFAULT with an empty label. The isCarrier checks then test whether a pair is one of those
 * three.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

public class CarrierLookup {
    public static ParcelablePair DEFAULT = new ParcelablePair("", R.drawable.id_default);
    public static ParcelablePair CHINANET = new ParcelablePair("中国电信", R.drawable.id_chinanet);
    public static ParcelablePair CMCC = new ParcelablePair("中国移动", R.drawable.id_cmcc);
    public static ParcelablePair CHINA_UNICOM = new ParcelablePair("中国联通", R.drawable.id_chinaunicom);

    public CarrierLookup() {
    }

    public static ParcelablePair carrierForSsid(String ssid) {
        // Matching is exact and case-sensitive, so "cmcc-web" falls through to DEFAULT.
        return ssid.equals("CMCC-WEB") ? CMCC : (ssid.equals("ChinaNet") ? CHINANET : (ssid.equals("ChinaUnicom") ? CHINA_UNICOM : DEFAULT));
    }

    public static ParcelablePair carrierForAccessPoint(AccessPoint point) {
        String ssid = point.ssid();
        // Same mapping as carrierForSsid, but a point only counts as a carrier when security() is
        // 0.
        return ssid.equals("CMCC-WEB") && point.security() == 0 ? CMCC : (ssid.equals("ChinaNet") && point.security() == 0 ? CHINANET : (ssid.equals("ChinaUnicom") && point.security() == 0 ? CHINA_UNICOM : DEFAULT));
    }

    public static boolean isCarrierAccessPoint(AccessPoint point) {
        // A null point is reported as no carrier instead of being dereferenced.
        return point == null ? false : isCarrier(point.getIdentify());
    }

    public static boolean isCarrier(ParcelablePair pair) {
        return CHINANET.equals(pair) || CMCC.equals(pair) || CHINA_UNICOM.equals(pair);
    }
}
