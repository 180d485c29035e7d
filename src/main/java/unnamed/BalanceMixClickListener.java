/*
 * Handles the submit tap on the bank card pay screen. It takes the collected pay parameters, adds
 * the balance-mix flag, and then either submits the payment directly or sends the user to set a
 * phone password first.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;

import java.util.ArrayList;

public class BalanceMixClickListener extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public BalanceMixClickListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        ArrayList payParams = QPWalletBankCardPayActivity.getPayParams(this.activity);
        // On a null parameter list the tap is ignored.
        if (payParams != null) {
            payParams.add(new ParcelableNameValuePair("is_balance_mix", QPWalletBankCardPayActivity.getCanUseBalanceMix(this.activity) ? "1" : "0"));
            // A direct submit needs an existing mobile password and an order type other than 1.
            // Otherwise the password screen receives the typed phone number and the parameters.
            if (this.activity.payOrder.mpack.hasMobilePwd && this.activity.createOrder.type != 1) {
                new PaymentController(this.activity, QPWalletBankCardPayActivity.getCardPhoneEdit(this.activity).getInputView().getText().toString()).submitParams(payParams);
            } else {
                this.activity.startActivity(QPWalletSetPhonePwdActivity.newPhoneIntent(this.activity, QPWalletBankCardPayActivity.getCardPhoneEdit(this.activity).getInputView().getText().toString(), payParams));
            }
        }
    }
}
