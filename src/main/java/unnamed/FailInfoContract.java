/*
 * Defines the failinfo content URI, a table-qualified projection and a set of bare column names.
 * FailInfoQuery, FailInfoCursor and FailInfoValues use this URI and these column names, so reads
 * and writes of failinfo rows refer to the same table.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class FailInfoContract implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://com.wifi.wn.provider/failinfo");

    /**
     * Each entry carries the failinfo. prefix, and _id is aliased back to _id, so a cursor built
     * from this projection exposes the id as plain _id rather than failinfo._id.
     */
    public static final String[] projection = new String[] {
            "failinfo._id AS _id",
            "failinfo.ssid",
            "failinfo.bssid",
            "failinfo.longitude",
            "failinfo.latitude",
            "failinfo.connect_time",
            "failinfo.connect_speed",
            "failinfo.fail_info",
            "failinfo.password",
    };
    private static final Set<String> knownColumns = new HashSet<String>();
    static {
        knownColumns.add("_id");
        knownColumns.add("ssid");
        knownColumns.add("bssid");
        knownColumns.add("longitude");
        knownColumns.add("latitude");
        knownColumns.add("connect_time");
        knownColumns.add("connect_speed");
        knownColumns.add("fail_info");
        knownColumns.add("password");
    }

}
