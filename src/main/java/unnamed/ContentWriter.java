/*
 * Base for builders that fill one ContentValues object and insert it at the URI a subclass
 * supplies; getValues returns that live object.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public abstract class ContentWriter {
    protected ContentValues values = new ContentValues();

    public abstract Uri getContentUri();

    public ContentValues getValues() {
        return this.values;
    }

    public Uri insert(ContentResolver resolver) {
        return resolver.insert(getContentUri(), getValues());
    }
}
