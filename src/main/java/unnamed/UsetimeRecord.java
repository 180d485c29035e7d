package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * One usetime row to insert: the account, the seconds used and when.
 */
public class UsetimeRecord {
    private final ContentValues values = new ContentValues();

    public void setQid(String qid) {
        values.put("qid", qid);
    }

    public void setDuration(long duration) {
        values.put("duration", duration);
    }

    public void setTime(long time) {
        values.put("time", time);
    }

    /** The new row's URI, or null when the insert failed. */
    public Uri insert(ContentResolver resolver) {
        try {
            return resolver.insert(UsetimeQuery.CONTENT_URI, values);
        } catch (Throwable th) {
            return null;
        }
    }
}
