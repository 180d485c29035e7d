/*
 * Stand-in for the API server's map of free Wi-Fi ("Wifi.nearby" on api.service.example/intf.php):
 * the networks the server knows, each at a point, and the nearby query of the map screen. Used by
 * the tests and the start command only.
 *
 * State: the known networks (ssid, mac, lat, lng, address, share count) and the queries asked.
 * Answer: data.list = the networks within "distance" metres of the asked point (lat, lon), as a JSON
 * array with the keys FetchCallback reads (mac, ssid, display_name, lat, lng, address, display_icon,
 * detail_url, share_count), encrypted as FetchNearbyCallback decrypts it: the app's DesCipherUtils
 * with the key ApiClient.CRYPT_KEY (the protocol's encoding).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.DesCipherUtils;

public final class NearbyStandIn {

    /** A network the server knows, at a point. */
    public static final class Network {
        public final String ssid;
        public final String mac;
        public final double lat;
        public final double lng;
        public final String address;
        public int shareCount;

        Network(String ssid, String mac, double lat, double lng, String address) {
            this.ssid = ssid;
            this.mac = mac;
            this.lat = lat;
            this.lng = lng;
            this.address = address;
        }
    }

    private static NearbyStandIn current;

    private final List<Network> networks = new ArrayList<Network>();
    /** The points asked for, as "lat,lon", in order. */
    public final List<String> queries = new ArrayList<String>();

    public static synchronized NearbyStandIn current() {
        if (current == null) {
            current = new NearbyStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put(ApiClient.CRYPT_KEY, call -> current().nearby(call));
    }

    /** Forgets every network and query. */
    public synchronized void reset() {
        networks.clear();
        queries.clear();
    }

    /** Adds a network the server knows at the given point. */
    public synchronized Network add(String ssid, String mac, double lat, double lng, String address) {
        Network network = new Network(ssid, mac, lat, lng, address);
        networks.add(network);
        return network;
    }

    private synchronized String nearby(StandInServer.Call call) {
        double lat = Double.parseDouble(call.param("lat"));
        double lon = Double.parseDouble(call.param("lon"));
        double distance = Double.parseDouble(call.param("distance"));
        queries.add(call.param("lat") + "," + call.param("lon"));
        JSONArray list = new JSONArray();
        try {
            for (Network network : networks) {
                if (metres(lat, lon, network.lat, network.lng) <= distance) {
                    list.put(new JSONObject().put("mac", network.mac).put("ssid", network.ssid)
                            .put("display_name", "").put("lat", String.valueOf(network.lat))
                            .put("lng", String.valueOf(network.lng)).put("address", network.address)
                            .put("display_icon", "").put("detail_url", "")
                            .put("share_count", String.valueOf(network.shareCount)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "{\"list\":" + StandInServer.quote(DesCipherUtils.encryptWithKey(list.toString(), ApiClient.CRYPT_KEY)) + "}";
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
