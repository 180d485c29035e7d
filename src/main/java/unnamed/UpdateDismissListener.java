/*
 * Dismiss handler shared by both update dialogs. It clears UpdateManager.isChecking, so closing a
 * dialog allows the next update check to start.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {

    final UpdateManager manager;

    UpdateDismissListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UpdateManager.isChecking = false;
    }

}
