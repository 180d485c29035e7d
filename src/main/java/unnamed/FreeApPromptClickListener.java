/*
 * Handles the prompt shown before joining a weak free access point. Confirming hands the stored
 * point to the manager's normal connect path.
 */
package unnamed;

import android.content.DialogInterface;

class FreeApPromptClickListener implements DialogInterface.OnClickListener {
    final FreeApPromptRunnable owner;

    FreeApPromptClickListener(FreeApPromptRunnable freeApPromptRunnable)
    {
        owner = freeApPromptRunnable;
    }

    @Override
    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
    {
        // -1 is the positive button and -2 the negative one; any other value leaves the dialog
        // open.
        switch (paramAnonymousInt) {
            default:
                return;
            case -2:
                paramAnonymousDialogInterface.dismiss();
                return;
            case -1:
                paramAnonymousDialogInterface.dismiss();
                WifiConnectionManager.dispatchUserChoice(owner.manager, owner.point);
        }
    }
}
