/*
 * Holds the message table's content URI, a table-qualified projection and the set of bare column
 * names. MessageIdsBuilder, MessageCursor and MarkReadTask all use this URI and these names for
 * message rows.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class MessageContract implements BaseColumns {
    public static final Uri contentUri = Uri.parse("content://com.wifi.wn.provider/message");

    /**
     * _id is aliased from message._id so cursors expose it under its plain name, while the other
     * entries keep the message. prefix.
     */
    public static final String[] projection = new String[] {
            "message._id AS _id",
            "message.messageid",
            "message.mtype",
            "message.title",
            "message.description",
            "message.content",
            "message.detail_html",
            "message.readed",
            "message.createtime",
            "message.qid",
    };
    private static final Set<String> knownColumns = new HashSet<String>();
    static {
        knownColumns.add("_id");
        knownColumns.add("messageid");
        knownColumns.add("mtype");
        knownColumns.add("title");
        knownColumns.add("description");
        knownColumns.add("content");
        knownColumns.add("detail_html");
        knownColumns.add("readed");
        knownColumns.add("createtime");
        knownColumns.add("qid");
    }

}
