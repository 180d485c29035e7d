/*
 * Dismisses the dialog reached through the DialogCloseListener that created this listener.
 */
package unnamed;

import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {

    DialogDismissListener(DialogCloseListener closeListener) {
        parent = closeListener;
    }

    public void onClick(View view) {
        parent.dialog.dismiss();
    }

    final DialogCloseListener parent;
}
