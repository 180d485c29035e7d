package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MessageActivity;

/**
 * A tap on a message row: in edit mode it toggles the row's selection, otherwise it marks the
 * message read and opens it (MessageAdapter.onItemClick). Header rows are skipped.
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {

    private final MessageActivity activity;

    public MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0 && index < activity.adapter.getCount()) {
            activity.adapter.setSelectedPosition(index);
            activity.adapter.onItemClick();
            activity.updateSelectAllState();
        }
    }
}
