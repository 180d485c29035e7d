/*
 * Submits the bind-card payment. It appends the CardInfo token, bind type and amount to the
 * collected pay parameters, then sends them through a PaymentController built with the typed card
 * phone, passing the CardInfo along.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

import java.util.ArrayList;

public class SubmitClickListener extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public SubmitClickListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        ArrayList payParams = QPWalletBankCardPayActivity.getPayParams(this.activity);
        // A null parameter list makes the tap do nothing.
        if (payParams != null) {
            payParams.add(new ParcelableNameValuePair("token", QPWalletBankCardPayActivity.getBindCard(this.activity).token));
            payParams.add(new ParcelableNameValuePair("bind_type", String.valueOf(QPWalletBankCardPayActivity.getBindCard(this.activity).bindType)));
            // The amount comes from CardInfo.timestamp, where CheckCardNoCallback stored the
            // withdraw amount.
            payParams.add(new ParcelableNameValuePair("amount", String.valueOf(QPWalletBankCardPayActivity.getBindCard(this.activity).timestamp)));
            new PaymentController(this.activity, QPWalletBankCardPayActivity.getCardPhoneEdit(this.activity).getInputView().getText().toString()).submitParamsWithCallback(payParams, QPWalletBankCardPayActivity.getBindCard(this.activity));
        }
    }
}
