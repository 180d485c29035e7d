package unnamed;

import android.database.Cursor;

/**
 * Cursor over usetime rows with typed getters.
 */
public class UsetimeCursor extends TypedCursor {
    public UsetimeCursor(Cursor cursor) {
        super(cursor);
    }

    public String getQid() {
        return getString(getCachedColumnIndex("qid"));
    }

    /** Seconds used. */
    public long getDuration() {
        return getLong(getCachedColumnIndex("duration"));
    }

    /** When the time was used, in epoch milliseconds. */
    public long getTime() {
        return getLong(getCachedColumnIndex("time"));
    }
}
