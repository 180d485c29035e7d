package unnamed;

import java.util.List;

/**
 * Messages fetched in the background: the ones not stored yet are saved, the new-message count
 * grows by their number, and the "new messages" marks are shown when there are any.
 */
public class MessageRefreshTask implements ApiResultCallback {

    private final NewMessageManager manager;

    public MessageRefreshTask(NewMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CallResult result) {
        int added = 0;
        if (result.data instanceof List) {
            for (Object o : (List<?>) result.data) {
                if (o instanceof MessageInfo && !manager.hasMessage(((MessageInfo) o).messageId)) {
                    manager.insertMessage((MessageInfo) o);
                    added++;
                }
            }
        }
        if (added > 0) {
            manager.setNewMessageCount(manager.getNewMessageCount() + added);
        }
        if (manager.getNewMessageCount() > 0) {
            manager.notifyOnStart();
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
