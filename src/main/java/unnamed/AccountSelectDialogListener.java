/*
 * Handles the confirm dialog for activating an account. The positive button shows a loading state
 * on the hosting account activity and then activates the account. Any other button reports a login
 * error with an empty message.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.account.activity.FwSelectAccountsActivity;

/**
 * 账号启用对话框监听器
 * 
 * 
 */
public final class AccountSelectDialogListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public AccountSelectDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first for every button, so both branches run with it closed.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The two instanceof checks are independent. An activity of neither type skips the
            // loading UI but is still passed to activateAccount.
            if (activity instanceof FwSelectAccountsActivity) {
                FwSelectAccountsActivity selectActivity = (FwSelectAccountsActivity) activity;
                selectActivity.showLoading();
            }

            if (activity instanceof FwAddAccountsActivity) {
                FwAddAccountsActivity accountActivity = (FwAddAccountsActivity) activity;
                // Calls the add-accounts activity's a method with an empty first argument and the
                // logging-in text.
                accountActivity.a("", "正在登录...");
            }

            FwAddAccountsActivity.activateAccount(activity, true);
        } else {
            FwAddAccountsActivity.onLoginError(activity, "");
        }
    }
}
