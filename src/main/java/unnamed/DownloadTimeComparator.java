/*
 * Orders DownloadItem objects newest first by timestamp, for sorting the activity's download list.
 */
package unnamed;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.util.Comparator;

public class DownloadTimeComparator implements Comparator {

    final DownloadListActivity activity;

    private DownloadTimeComparator(DownloadListActivity activity) {
        this.activity = activity;
    }

    // Entry point for the activity; the second argument is unused.
    public DownloadTimeComparator(DownloadListActivity activity, DownloadListActivityAccess access) {
        this(activity);
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareByTime((DownloadItem) paramObject1, (DownloadItem) paramObject2);
    }

    public int compareByTime(DownloadItem paramDownloadItem1, DownloadItem paramDownloadItem2) {
        // The arguments are swapped so that larger timestamps sort first: compareByTime(item at
        // 200, item at 100) returns Long.compare(100, 200), which is negative, so the 200 item
        // comes first.
        return Long.compare(paramDownloadItem2.timestamp, paramDownloadItem1.timestamp);
    }
}
