/*
 * Routes clicks on both dialog buttons to the dialog's buttonListener, passing -1 for
 * android.R.id.button1 and -2 for any other view; without a buttonListener the click does nothing,
 * and nothing here dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

class DialogClickListener implements android.view.View.OnClickListener {

    DialogClickListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    public void onClick(View view) {
        if (dialog.buttonListener != null) {
            DialogInterface dialogInterface = dialog;
            int which;
            if (view.getId() == android.R.id.button1)
                which = -1;
            else
                which = -2;
            dialog.buttonListener.onClick(dialogInterface, which);
        }
    }

    final CustomDialog dialog;
}
