/*
 * Defines the access-point table contract for a content provider: the content URI that
 * AccessPointQuery and AccessPointUpdate send their requests to, a projection that qualifies every
 * column with the accesspoint table name, and a set of the same column names without that prefix.
 * All three are static and are filled once when the class loads.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class AccessPointColumns implements BaseColumns {
    public static final Uri CONTENT_URI;
    private static final Set<String> ALLOWED_COLUMNS = new HashSet();
    /**
     * Each entry carries the "accesspoint." prefix, so this projection only works where that table
     * name is in scope. The key column is aliased back to _id so cursor code can still look it up
     * by its plain name.
     */
    public static final String[] PROJECTION = {"accesspoint._id AS _id", "accesspoint.bssid", "accesspoint.ssid", "accesspoint.pwd", "accesspoint.security_type", "accesspoint.longitude", "accesspoint.latitude", "accesspoint.address", "accesspoint.belonging_to", "accesspoint.contact", "accesspoint.heartbeat_time", "accesspoint.average_speed", "accesspoint.test_speed", "accesspoint.is_puglic_wifi", "accesspoint.is_fishing_wifi", "accesspoint.is_fake_wifi", "accesspoint.is_dns_normal", "accesspoint.success_rate", "accesspoint.shared_switch", "accesspoint.shared_by_me", "accesspoint.connect_times", "accesspoint.update_time"};

    static {
        ALLOWED_COLUMNS.add("_id");
        ALLOWED_COLUMNS.add("bssid");
        ALLOWED_COLUMNS.add("ssid");
        ALLOWED_COLUMNS.add("pwd");
        ALLOWED_COLUMNS.add("security_type");
        ALLOWED_COLUMNS.add("longitude");
        ALLOWED_COLUMNS.add("latitude");
        ALLOWED_COLUMNS.add("address");
        ALLOWED_COLUMNS.add("belonging_to");
        ALLOWED_COLUMNS.add("contact");
        ALLOWED_COLUMNS.add("heartbeat_time");
        ALLOWED_COLUMNS.add("average_speed");
        ALLOWED_COLUMNS.add("test_speed");
        ALLOWED_COLUMNS.add("is_puglic_wifi");
        ALLOWED_COLUMNS.add("is_fishing_wifi");
        ALLOWED_COLUMNS.add("is_fake_wifi");
        ALLOWED_COLUMNS.add("is_dns_normal");
        ALLOWED_COLUMNS.add("success_rate");
        ALLOWED_COLUMNS.add("shared_switch");
        ALLOWED_COLUMNS.add("shared_by_me");
        ALLOWED_COLUMNS.add("connect_times");
        ALLOWED_COLUMNS.add("update_time");
        CONTENT_URI = Uri.parse("content://com.wifi.wn.provider/accesspoint");
    }
}
