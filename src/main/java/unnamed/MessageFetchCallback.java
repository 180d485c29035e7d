package unnamed;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages fetched from the server for the message centre: the ones not stored yet are saved and
 * put at the top of the list (newest first), then the pull-to-refresh ends.
 */
public class MessageFetchCallback implements ApiResultCallback {

    private final MessageActivity activity;

    public MessageFetchCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        ArrayList<MessageInfo> added = new ArrayList<MessageInfo>();
        if (result.data instanceof List) {
            for (Object o : (List<?>) result.data) {
                if (!(o instanceof MessageInfo)) {
                    continue;
                }
                MessageInfo info = (MessageInfo) o;
                if (!NewMessageManager.getInstance().hasMessage(info.messageId)) {
                    info.id = NewMessageManager.getInstance().insertMessage(info);
                    added.add(info);
                }
            }
        }
        Collections.sort(added, MessageActivity.getItemComparator(activity));
        for (MessageInfo info : added) {
            activity.adapter.addItem(0, info);
        }
        activity.pageIndex += added.size();
        NewMessageManager.getInstance().setNewMessageCount(0);
        MessageActivity.getLoadCallback(activity).onLoadedWithData(LoadType.NEW, added);
    }

    @Override
    public void onError(int code, String message) {
        MessageActivity.getLoadCallback(activity).onLoaded(LoadType.NEW);
    }
}
