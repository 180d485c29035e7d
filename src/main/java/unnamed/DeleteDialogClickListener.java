/*
 * Handles the buttons of MessageActivity's delete-confirmation dialog. The negative button only
 * dismisses. The positive button deletes the adapter's selected messages and refreshes the list
 * state.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.qihoo.freewifi.activity.MessageActivity;

public class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    public DeleteDialogClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
            case -2:
                dialog.dismiss();
                return;
            case -1:
                dialog.dismiss();
                // Selection state is read before deleteSelected because it describes the messages
                // about to be removed.
                boolean isSelectAll = this.activity.adapter.isAllSelected();
                long deleteNum = this.activity.adapter.getSelectedCount();
                this.activity.adapter.deleteSelected();
                ToastUtil.show(this.activity, "消息删除成功！", Toast.LENGTH_SHORT);
                this.activity.updateSelectAllState();
                MessageActivity.performToggleEditMode(this.activity);
                MessageActivity messageActivity = this.activity;
                // pageIndex drops by the number deleted: 20 with 3 deleted becomes 17.
                messageActivity.pageIndex = (int) (((long) messageActivity.pageIndex) - deleteNum);
                // If everything was selected or the list is now empty, paging is enabled again and
                // the initial data reloaded.
                if (isSelectAll || this.activity.adapter.getCount() <= 0) {
                    this.activity.listView.setPullLoadEnable(true);
                    MessageActivity.performLoadInitialData(this.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
