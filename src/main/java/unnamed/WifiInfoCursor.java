/*
 * Wraps a cursor over rows at BlacklistColumns.CONTENT_URI, reading ssid as text and update_time
 * as a Date through the inherited getDate.
 */
package unnamed;

import android.database.Cursor;

import java.util.Date;

public class WifiInfoCursor extends TypedCursor {

    public WifiInfoCursor(Cursor cursor) {
        super(cursor);
    }

    public String getSsid() {
        Integer index = getColumnIndex("ssid");
        return getString(index);
    }

    public Date getUpdateTime() {
        return getDate("update_time");
    }

}
