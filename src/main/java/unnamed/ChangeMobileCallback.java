package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * The logout confirmation on the profile page: the confirm button signs out and closes the page.
 */
public class ChangeMobileCallback implements DialogInterface.OnClickListener {

    private final AccountProfileActivity activity;

    public ChangeMobileCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountManager.getInstance().logoutAndClear();
            activity.finish();
        }
    }
}
