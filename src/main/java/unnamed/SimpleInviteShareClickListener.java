/*
 * Click handler for ShareInviteDialogActivitySimple; any click starts the add-account flow through
 * the AccountManager singleton, using the activity as context.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivitySimple;

public class SimpleInviteShareClickListener implements View.OnClickListener {
    final ShareInviteDialogActivitySimple activity;

    public SimpleInviteShareClickListener(ShareInviteDialogActivitySimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AccountManager.getInstance().startAddAccount(activity);
    }
}
