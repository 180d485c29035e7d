package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class MessageIdsBuilder extends ContentSelector<MessageIdsBuilder> {

    @Override
    public Uri getContentUri() {
        return MessageContract.contentUri;
    }

    public MessageCursor query(ContentResolver contentResolver, String[] projection,
            String sortOrder) {
        Cursor cursor = contentResolver.query(getContentUri(), projection, getSelection(),
                getSelectionArgs(), sortOrder);
        // Null when the resolver returns no cursor.
        return cursor == null ? null : new MessageCursor(cursor);
    }

    public MessageCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null, null);
    }

    /**
     * Primitive ids are boxed because addCondition takes objects.
     */
    public MessageIdsBuilder whereId(long... value) {
        addCondition(MessageContract._ID, toObjectArray(value));
        return this;
    }

    public MessageIdsBuilder whereMessageid(String... value) {
        addCondition("messageid", value);
        return this;
    }
    
    // matches the given qids, rows without a qid, or qid "0"
    public MessageIdsBuilder whereQid(String... value) {
        // Even with no arguments, the null and "0" alternatives are still added.
        addCondition("qid", value);
        or();
        addCondition("qid", null);
        or();
        addCondition("qid", new Object[] {"0"});
        return this;
    }

}
