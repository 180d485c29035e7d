/*
 * Cancels the dialog DialogHelper currently holds whenever the view is clicked.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
        @Override
        public void onClick(final View v) {
                  DialogHelper.dialog.cancel();
        }
}
