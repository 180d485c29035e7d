package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MessageActivity;

/**
 * A long press on a message switches the list into (or out of) edit mode, as the header button
 * does.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final MessageActivity activity;

    public ItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.getCount() > 0) {
            MessageActivity.performToggleEditMode(activity);
            return true;
        }
        return false;
    }
}
