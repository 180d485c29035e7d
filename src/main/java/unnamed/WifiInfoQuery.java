/*
 * Builds ssid conditions and queries the BlacklistColumns content URI, wrapping results in a
 * WifiInfoCursor. The shorter query overloads pass null for the sort order, or for both sort order
 * and projection, leaving those to the provider.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class WifiInfoQuery extends ContentSelector<WifiInfoQuery> {

    @Override
    public Uri getContentUri() {
        return BlacklistColumns.CONTENT_URI;
    }

    public WifiInfoCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        // Resolver exceptions reach the caller; a null cursor from the provider becomes null.
        Cursor cursor = contentResolver.query(getContentUri(), projection, getSelection(),
                getSelectionArgs(), sortOrder);
        return cursor == null ? null : new WifiInfoCursor(cursor);
    }

    public WifiInfoCursor query(ContentResolver contentResolver, String[] projection) {
        return query(contentResolver, projection, null);
    }

    public WifiInfoCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    public WifiInfoQuery whereSsid(String... value) {
        addCondition("ssid", value);
        return this;
    }

}
