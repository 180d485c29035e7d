package unnamed;

import android.view.View;

class RefreshClickListener3 extends ThrottledClickListener {

    final PayDialog dialog;

    RefreshClickListener3(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.showPaymentView();
    }
}
