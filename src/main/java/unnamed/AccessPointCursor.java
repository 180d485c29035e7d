/*
 * Wraps an access-point cursor and reads the pwd column through TypedCursor's cached column-index
 * lookup.
 */
package unnamed;

import android.database.Cursor;

public class AccessPointCursor extends TypedCursor {
    public AccessPointCursor(Cursor cursor) {
        super(cursor);
    }

    public String getPassword() {
        return getString(Integer.valueOf(getCachedColumnIndex("pwd")));
    }
}
