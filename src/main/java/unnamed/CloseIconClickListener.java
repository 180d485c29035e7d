package unnamed;

import android.view.View;

/**
 * The close icon in the title of DialogHelper's dialog: dismisses the dialog.
 */
final class CloseIconClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (DialogHelper.dialog != null) {
            DialogHelper.dialog.dismiss();
        }
    }
}
