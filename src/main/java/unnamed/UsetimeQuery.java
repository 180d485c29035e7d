package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Builds selections over the usetime table: time-card minutes used while offline from the
 * server, kept per account (qid) until they are synced. Columns: qid, duration (seconds), time
 * (epoch milliseconds of the use, unique per row).
 */
public class UsetimeQuery extends ContentSelector<UsetimeQuery> {
    public static final Uri CONTENT_URI = Uri.parse("content://com.wifi.wn.provider/usetime");

    @Override
    public Uri getContentUri() {
        return CONTENT_URI;
    }

    public UsetimeQuery setQids(String[] qids) {
        addCondition("qid", qids);
        return this;
    }

    public UsetimeQuery setTimes(long[] times) {
        addCondition("time", toObjectArray(times));
        return this;
    }

    /** Rows matching the conditions set so far, or null when the table cannot be read. */
    public UsetimeCursor query(ContentResolver resolver) {
        try {
            Cursor c = resolver.query(getContentUri(), null, getSelection(), getSelectionArgs(), null);
            return c == null ? null : new UsetimeCursor(c);
        } catch (Throwable th) {
            return null;
        }
    }
}
