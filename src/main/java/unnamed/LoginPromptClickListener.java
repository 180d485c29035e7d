package unnamed;

import android.content.DialogInterface;

class LoginPromptClickListener implements DialogInterface.OnClickListener
{
    final LoginPromptRunnable owner;

    LoginPromptClickListener(LoginPromptRunnable LoginPromptRunnable) {
        owner = LoginPromptRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE. Any other button only dismisses the dialog.
        if (-1 == which) {
            AccountManager.getInstance().startAddAccount(owner.context);
        }
    }
}
