/*
 * Defines the blacklist table contract: a content URI on the same provider authority as the
 * access-point table, a table-qualified projection of three columns, and the matching bare column
 * names.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class BlacklistColumns implements BaseColumns {
    private static final Set<String> ALLOWED_COLUMNS = new HashSet();
    public static final Uri CONTENT_URI;
    public static final String[] PROJECTION = {"blacklist._id AS _id", "blacklist.ssid", "blacklist.update_time"};

    static {
        ALLOWED_COLUMNS.add("_id");
        ALLOWED_COLUMNS.add("ssid");
        ALLOWED_COLUMNS.add("update_time");
        CONTENT_URI = Uri.parse("content://com.wifi.wn.provider/blacklist");
    }
}
