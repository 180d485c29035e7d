/*
 * Throttled handler on the payment view's card row that switches the dialog to its card list.
 */
package unnamed;

import android.view.View;

class ShowCardListClickListener extends ThrottledClickListener {

    final PayDialog dialog;

    ShowCardListClickListener(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.showCardList();
    }

}
