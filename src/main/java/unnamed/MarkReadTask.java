/*
 * Accumulates column values for message rows and applies them through update() against the message
 * URI, taking its WHERE clause from a MessageIdsBuilder. Setters fill the inherited values map and
 * return this, so a caller chains the setters for the columns to change, for example
 * setReaded(true), and then calls update with a builder that selects the target rows.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public class MarkReadTask extends ContentWriter {
    // use MessageIdsBuilder to change existing rows

    @Override
    public Uri getContentUri() {
        return MessageContract.contentUri;
    }

    /**
     * A null builder passes null selection and arguments, which means no WHERE clause, so the
     * provider decides which rows change; the returned int is the provider's count of updated
     * rows.
     */
    public int update(ContentResolver contentResolver, MessageIdsBuilder select) {
        return contentResolver.update(getContentUri(), getValues(), select == null ? null : select
                .getSelection(), select != null ? select.getSelectionArgs() : null);
    }

    public MarkReadTask setMessageid(String value) {
        // As in every string setter here, a null value throws before the map is touched, so a
        // failed call leaves values set earlier intact.
        if (value == null) {
            throw new IllegalArgumentException("value for messageid must not be null");
        }
        values.put("messageid", value);
        return this;
    }

    public MarkReadTask setMtype(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for mtype must not be null");
        }
        values.put("mtype", value);
        return this;
    }

    public MarkReadTask setTitle(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for title must not be null");
        }
        values.put("title", value);
        return this;
    }

    public MarkReadTask setDescription(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for description must not be null");
        }
        values.put("description", value);
        return this;
    }

    public MarkReadTask setContent(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for content must not be null");
        }
        values.put("content", value);
        return this;
    }

    public MarkReadTask setDetailHtml(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for detailHtml must not be null");
        }
        values.put("detail_html", value);
        return this;
    }

    public MarkReadTask setQid(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for qid must not be null");
        }
        values.put("qid", value);
        return this;
    }
    
    /**
     * Stored as a Boolean; on the read side MessageCursor.isReaded reads this column through
     * getBoolean("readed").
     */
    public MarkReadTask setReaded(boolean value) {
        values.put("readed", value);
        return this;
    }

    public MarkReadTask setCreatetime(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for createtime must not be null");
        }
        values.put("createtime", value);
        return this;
    }

}
