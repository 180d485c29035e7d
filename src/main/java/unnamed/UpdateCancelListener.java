/*
 * Close-button handler for the update dialog. It dismisses the dialog and reports statistic event
 * "301"/"40". The stored manager is not used.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatReporter.report("301", "40", "");
    }

}
