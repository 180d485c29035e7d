/*
 * Forwards a dialog dismissal to a wrapped DialogInterface.OnClickListener as a neutral-button
 * click. It passes DialogHelper.dialog, not the interface it receives.
 */
package unnamed;

import android.content.DialogInterface;

    final class CancelDismissListener implements DialogInterface.OnDismissListener {
        final DialogInterface.OnClickListener listener;

        CancelDismissListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            listener.onClick(DialogHelper.dialog, DialogInterface.BUTTON_NEUTRAL);
        }
    }
