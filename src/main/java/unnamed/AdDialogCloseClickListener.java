/*
 * Cancels the shared DialogHelper.dialog whenever the view it listens to is clicked.
 */
package unnamed;

import android.view.View;

    final class AdDialogCloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            DialogHelper.dialog.cancel();
        }
    }
