/*
 * Connects the message list's pull events to MessageActivity: a refresh calls performLoadMore, and
 * a load-more calls performLoadInitialData.
 */
package unnamed;

import com.qihoo.freewifi.activity.MessageActivity;

public class MessageUpdateCallback implements ListViewListener {
    final MessageActivity activity;

    public MessageUpdateCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MessageActivity.performLoadMore(this.activity);
    }

    @Override
    public void onLoadMore() {
        MessageActivity.performLoadInitialData(this.activity);
    }
}
