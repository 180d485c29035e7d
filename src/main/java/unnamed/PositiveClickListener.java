/*
 * Turns a view tap into a positive-button callback on the wrapped dialog listener, with
 * DialogHelper.dialog as the dialog argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

    final class PositiveClickListener implements View.OnClickListener {
        final DialogInterface.OnClickListener listener;

        PositiveClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(DialogHelper.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
