/*
 * Click handler that cancels whichever dialog DialogHelper currently holds.
 */
package unnamed;

import android.view.View;

final class CancelOnCloseListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            DialogHelper.dialog.cancel();
        }
}
