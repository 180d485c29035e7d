package unnamed;

import android.content.DialogInterface;

class LoginPromptClickListener implements DialogInterface.OnClickListener
{
    final LoginPromptRunnable owner;

    LoginPromptClickListener(LoginPromptRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any button other than the positive one only dismisses the dialog.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            AccountManager.getInstance().startAddAccount(owner.context);
        }
    }
}
