/*
 * Defines the search-history content URI, a table-qualified projection whose _id is aliased to
 * plain _id, and the bare column names used by the search-history query, cursor and values
 * classes.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class SearchHistoryContract implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://com.wifi.wn.provider/searchhistory");

    public static final String[] projection = new String[] {
            "searchhistory._id AS _id",
            "searchhistory.keyword",
            "searchhistory.sc",
            "searchhistory.ctime",
    };
    private static final Set<String> knownColumns = new HashSet<String>();
    static {
        knownColumns.add("_id");
        knownColumns.add("keyword");
        knownColumns.add("sc");
        knownColumns.add("ctime");
    }

}
