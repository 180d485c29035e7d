package unnamed;

/**
 * One message of the message centre, as received from the server and as stored: its local row
 * id, server id, title, texts, type, creation time (unix seconds as text), detail page, read flag,
 * and whether it is selected in the list's edit mode.
 */
public class MessageInfo {

    public long id;
    public String messageId = "";
    public String title = "";
    public String description = "";
    public String content = "";
    public String subType = "";
    public String mtype = "";
    public String createTime = "";
    public String detailHtml = "";
    public boolean readed;
    public boolean selected;
}
