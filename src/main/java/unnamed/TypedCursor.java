/*
 * Wraps a Cursor and reads columns by name, caching each name's index in a map so that later rows
 * skip the lookup. The typed getters return null when the column holds SQL NULL.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Date;
import java.util.HashMap;

public abstract class TypedCursor extends CursorWrapper {
    private HashMap<String, Integer> columnIndexCache = new HashMap<>();

    public TypedCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        // _id must not be NULL, because the Long is unboxed to long and would throw
        // NullPointerException.
        return getLongOrNull("_id");
    }

    protected int getCachedColumnIndex(String columnName) {
        Integer ret = this.columnIndexCache.get(columnName);
        if (ret == null) {
            // An unknown column makes getColumnIndexOrThrow throw IllegalArgumentException, and
            // nothing is cached.
            ret = Integer.valueOf(getColumnIndexOrThrow(columnName));
            this.columnIndexCache.put(columnName, ret);
        }
        return ret.intValue();
    }

    public Long getLongOrNull(String columnName) {
        Integer columnIndex = getCachedColumnIndex(columnName);
        return isNull(columnIndex.intValue()) ? null : Long.valueOf(getLong(columnIndex.intValue()));
    }

    public Double getDoubleOrNull(String columnName) {
        Integer columnIndex = getCachedColumnIndex(columnName);
        return isNull(columnIndex.intValue()) ? null : Double.valueOf(getDouble(columnIndex.intValue()));
    }

    public Boolean getBoolean(String columnName) {
        Integer columnIndex = getCachedColumnIndex(columnName);
        // Any non-zero integer reads as true.
        return isNull(columnIndex.intValue()) ? null : Boolean.valueOf(getInt(columnIndex.intValue()) != 0);
    }

    public Date getDate(String columnName) {
        Integer columnIndex = getCachedColumnIndex(columnName);
        return isNull(columnIndex.intValue()) ? null : new Date(getLong(columnIndex.intValue()));
    }
}
