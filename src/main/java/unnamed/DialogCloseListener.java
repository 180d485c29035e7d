package unnamed;

import android.view.View;

class DialogCloseListener implements android.view.View.OnClickListener {

    DialogCloseListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    /**
     * When a close listener exists, it receives the close view's id as which. The dialog stays
     * open unless that listener closes it.
     */
    public void onClick(View view) {
        if (dialog.closeListener != null)
            dialog.closeListener.onClick(dialog, dialog.closeView.getId());
        else
            // without a close listener only the following clicks dismiss the dialog
            dialog.closeView.setOnClickListener(new DialogDismissListener(this));
    }

    final CustomDialog dialog;
}
