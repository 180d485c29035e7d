/*
 * Runs the inherited ContentSelector conditions against the failinfo URI and wraps the resulting
 * cursor in a FailInfoCursor.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class FailInfoQuery extends ContentSelector<FailInfoQuery> {

    @Override
    public Uri getContentUri() {
        return FailInfoContract.contentUri;
    }

    public FailInfoCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        // Any Throwable from the resolver is swallowed, so callers get null both when the query
        // fails and when the provider returns no cursor.
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(getContentUri(), projection, getSelection(),
                    getSelectionArgs(), sortOrder);
        } catch (Throwable t) {
            // ignore
        }
        return cursor == null ? null : new FailInfoCursor(cursor);
    }

}
