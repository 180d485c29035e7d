/*
 * Posts the failed result (1, 3007) on the outer owner when the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowDialogRunnable owner;

    DialogCancelListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.owner.postResult(1, 3007, "", false);
    }
}
