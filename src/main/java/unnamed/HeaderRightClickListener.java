package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

/**
 * The header's "edit" / "cancel" button of the message list switches edit mode.
 */
public class HeaderRightClickListener implements View.OnClickListener {

    private final MessageActivity activity;

    public HeaderRightClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.performToggleEditMode(activity);
    }
}
