/*
 * On click, opens a delete confirmation dialog for the selected messages, with its buttons wired
 * to the listener that MessageActivity supplies.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

public class DeleteConfirmClickListener implements View.OnClickListener {
    final MessageActivity activity;

    public DeleteConfirmClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDeleteConfirm(this.activity, "您确认要删除已选消息吗？", MessageActivity.getDialogClickListener(this.activity));
    }
}
