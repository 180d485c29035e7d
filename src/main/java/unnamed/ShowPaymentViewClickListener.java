/*
 * Throttled handler on the back icon that switches the dialog from its card list back to the
 * payment view.
 */
package unnamed;

import android.view.View;

class ShowPaymentViewClickListener extends ThrottledClickListener {

    final PayDialog dialog;

    ShowPaymentViewClickListener(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.showPaymentView();
    }
}
