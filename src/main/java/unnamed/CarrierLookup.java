package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

/**
 * Maps three exact, case-sensitive SSIDs to a carrier label and drawable; any other SSID gets
 * DEFAULT.
 */
public class CarrierLookup {
    public static ParcelablePair DEFAULT = new ParcelablePair("", R.drawable.id_default);
    public static ParcelablePair CHINANET = new ParcelablePair("中国电信", R.drawable.id_chinanet);
    public static ParcelablePair 中国移动 = new ParcelablePair("中国移动", R.drawable.id_cmcc);
    public static ParcelablePair 中国联通 = new ParcelablePair("中国联通", R.drawable.id_chinaunicom);

    public CarrierLookup() {
    }

    public static ParcelablePair carrierForSsid(String ssid) {
        return ssid.equals("CMCC-WEB") ? 中国移动 : (ssid.equals("ChinaNet") ? CHINANET : (ssid.equals("ChinaUnicom") ? 中国联通 : DEFAULT));
    }

    public static ParcelablePair carrierForAccessPoint(AccessPoint point) {
        String ssid = point.ssid();
        // A matching SSID also needs security() == 0; otherwise the result is DEFAULT.
        return ssid.equals("CMCC-WEB") && point.security() == 0 ? 中国移动 : (ssid.equals("ChinaNet") && point.security() == 0 ? CHINANET : (ssid.equals("ChinaUnicom") && point.security() == 0 ? 中国联通 : DEFAULT));
    }

    public static boolean isCarrierAccessPoint(AccessPoint point) {
        // Uses getIdentify rather than ssid and ignores security. A null point gives false.
        return point == null ? false : isCarrier(carrierForSsid(point.getIdentify()));
    }

    public static boolean isCarrier(ParcelablePair pair) {
        return CHINANET.equals(pair) || 中国移动.equals(pair) || 中国联通.equals(pair);
    }
}
