package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.service.WifiService;

import org.json.JSONObject;

/**
 * Takes one pushed message (from the push channel or from the connect report's "msg") and files it
 * in the app's message box, remembering its id as the last push id, which later connect reports
 * send back to the server and UpdateManager uses to clear the push notification.
 */
public final class JsonMessageDispatcher {

    private JsonMessageDispatcher() {
    }

    /**
     * A message without an id, or one already in the message box, is ignored.
     */
    public static void dispatch(WifiService service, JSONObject json) {
        if (service == null || json == null) {
            return;
        }
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            id = json.optString("push_id");
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        NewMessageManager manager = NewMessageManager.getInstance();
        if (manager.hasMessage(id)) {
            return;
        }
        MessageInfo info = new MessageInfo();
        info.messageId = id;
        info.title = json.optString("title");
        info.description = json.optString("description");
        info.content = json.optString("content");
        info.subType = json.optString("subtype");
        info.mtype = json.optString("mtype");
        info.createTime = json.optString("createtime");
        info.detailHtml = json.optString("detail_html");
        manager.insertMessage(info);
        PrefsUtil.putString(service, "push_id_last", id);
    }
}
