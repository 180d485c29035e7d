package unnamed;

import android.database.Cursor;

public class SearchHistoryCursor extends TypedCursor {

    public SearchHistoryCursor(Cursor cursor) {
        super(cursor);
    }

    public String getKeyword() {
        Integer index = getColumnIndex("keyword");
        return getString(index);
    }

    public long getSc() {
        // A null from getLongOrNull is reported as 0, so callers cannot tell an absent count from
        // a stored zero.
        Long sc = getLongOrNull("sc");
        return sc == null ? 0L : sc;
    }

}
