/*
 * Click handler for ShareInviteDialogActivity that, on any click, starts the add-account flow
 * through the AccountManager singleton with the activity as context.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class InviteShareClickListener implements View.OnClickListener {
    final ShareInviteDialogActivity activity;

    public InviteShareClickListener(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().startAddAccount(activity);
    }
}
