/*
 * Handles the mobile-data prompt's buttons: the negative button posts failure (1, 3007) and closes
 * the dialog, and the positive one closes it and turns on mobile data.
 */
package unnamed;

import android.content.DialogInterface;

class ChinaNetMobileDataDialogListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable owner;

    ChinaNetMobileDataDialogListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                this.owner.owner.postResult(1, 3007, "", false);
                dialog.dismiss();
                return;
            // -1 is DialogInterface.BUTTON_POSITIVE; the dialog is dismissed before mobile data is
            // opened, and other button values are ignored.
            case -1:
                dialog.dismiss();
                this.owner.owner.openMobileData();
                return;
            default:
                return;

        }
    }
}
