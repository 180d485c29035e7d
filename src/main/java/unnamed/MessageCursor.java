/*
 * Reads typed fields from the current row of a message cursor by column name. Each getter resolves
 * the column index on every call, so the wrapped cursor can come from any projection that contains
 * that column.
 */
package unnamed;

import android.database.Cursor;

public class MessageCursor extends TypedCursor {

    public MessageCursor(Cursor cursor) {
        super(cursor);
    }

    public String getMessageid() {
        Integer index = getColumnIndex("messageid");
        return getString(index);
    }

    public String getMtype() {
        Integer index = getColumnIndex("mtype");
        return getString(index);
    }

    public String getTitle() {
        Integer index = getColumnIndex("title");
        return getString(index);
    }

    public String getDescription() {
        Integer index = getColumnIndex("description");
        return getString(index);
    }

    public String getContent() {
        Integer index = getColumnIndex("content");
        return getString(index);
    }

    public String getDetailHtml() {
        Integer index = getColumnIndex("detail_html");
        return getString(index);
    }

    public boolean isReaded() {
        // Unlike the string getters, readed goes through the inherited getBoolean helper; it
        // matches the Boolean written by MarkReadTask.setReaded.
        return getBoolean("readed");
    }

    public String getCreatetime() {
        Integer index = getColumnIndex("createtime");
        return getString(index);
    }

}
