/*
 * Asks the pay activity's manager to confirm the SMS code for the current order's token, passing
 * null as the second argument.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayConfirmClickListener extends ThrottledClickListener {

    final PayDialog host;

    PayConfirmClickListener(PayDialog host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View view) {
        QPWalletPayActivity.getPayManager(host.payActivity).confirmSmsCode(host.payActivity.createOrder.token, null);
    }
}
