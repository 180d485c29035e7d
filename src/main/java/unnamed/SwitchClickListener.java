/*
 * Toggles select-all in MessageActivity's adapter and enables the delete button only when every
 * item ends up selected.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

public class SwitchClickListener implements View.OnClickListener {
    final MessageActivity activity;

    public SwitchClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes true when not everything is selected, otherwise false.
        this.activity.adapter.selectAll(!this.activity.adapter.isAllSelected());
        this.activity.updateSelectAllState();
        if (this.activity.adapter.isAllSelected()) {
            this.activity.delButton.setEnabled(true);
        } else {
            this.activity.delButton.setEnabled(false);
        }
    }
}
