/*
 * Handles the login prompt: every button dismisses it, and the positive button (-1) starts adding
 * an account through AccountManager with the prompt's context.
 */
package unnamed;

import android.content.DialogInterface;

class LoginPromptClickListener implements DialogInterface.OnClickListener
{
    final LoginPromptRunnable owner;

    LoginPromptClickListener(LoginPromptRunnable LoginPromptRunnable) {
        owner = LoginPromptRunnable;
    }

    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
        paramAnonymousDialogInterface.dismiss();
        if (-1 == paramAnonymousInt) {
            AccountManager.getInstance().startAddAccount(owner.context);
        }
    }
}
