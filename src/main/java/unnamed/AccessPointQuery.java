/*
 * Builds and runs reads against the access-point URI. whereBssidIn adds conditions to the
 * selection kept by ContentSelector, and queryWhere or queryAll send that selection through a
 * ContentResolver, while query takes a caller-supplied selection instead. Results come back
 * wrapped in AccessPointCursor.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class AccessPointQuery extends ContentSelector<AccessPointQuery> {
    @Override // unnamed.ContentSelector
    public Uri getContentUri() {
        return AccessPointColumns.CONTENT_URI;
    }

    public AccessPointCursor query(ContentResolver resolver, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AccessPointCursor accesspointCursor = null;
        // Any Throwable is swallowed, so null means either that the provider returned no cursor or
        // that the call failed; callers must check for null.
        try {
            Cursor c = resolver.query(getContentUri(), projection, selection, selectionArgs, sortOrder);
            accesspointCursor = c == null ? null : new AccessPointCursor(c);
        } catch (Throwable th) {
        }
        return accesspointCursor;
    }

    public AccessPointCursor queryWhere(ContentResolver resolver, String[] projection, String sortOrder) {
        AccessPointCursor accesspointCursor = null;
        try {
            Cursor c = resolver.query(getContentUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
            accesspointCursor = c == null ? null : new AccessPointCursor(c);
        } catch (Throwable th) {
        }
        return accesspointCursor;
    }

    public AccessPointCursor queryAll(ContentResolver resolver) {
        return queryWhere(resolver, null, null);
    }

    /**
     * One value gives bssid=?, and two give bssid IN (?,?).
     */
    public AccessPointQuery whereBssidIn(String... bssid) {
        addCondition("bssid", bssid);
        return this;
    }
}
