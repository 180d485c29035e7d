package unnamed;

import com.amap.api.maps2d.model.Marker;

/**
 * One free Wi-Fi point on the nearby map: what the server said about it, its carrier pair (label
 * and icon), its marker once drawn, and its distance from the user.
 */
public class FreeAp {

    /**
     * A point of the server's nearby list. JSON keys: mac, ssid, display_name (alias), lat, lng,
     * address, display_icon, detail_url, share_count.
     */
    public static class Info {
        public String mac;
        public String name;
        public String alias;
        public String latitude;
        public String longitude;
        public String address;
        public String iconUrl;
        public String detailUrl;
        public String shareCount;
    }

    public Info info;
    public Marker marker;
    public ParcelablePair pair;
    /** Metres from the user's location, or -1 while unknown. */
    public float distance = -1;

    /** "350m" below a kilometre, "1.2km" above, "" while unknown. */
    public String getDistanceText() {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000f);
    }
}
