/*
 * Submits a payment with a card that is already bound. It builds the bindpay parameters from the
 * selected card, the page's JSON inputs and the balance-mix choice, then passes them to a new
 * PaymentController.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

import java.util.ArrayList;

public class BindCardSubmitListener extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public BindCardSubmitListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        // Nothing is sent while the page inputs are null.
        if (QPWalletBankCardPayActivity.getJsonParams(this.activity) != null) {
            ArrayList arrayList = new ArrayList();
            // The bind id is sent as a decimal string, so bind id 42 becomes "42".
            arrayList.add(new ParcelableNameValuePair("bindid", new StringBuilder(String.valueOf(QPWalletBankCardPayActivity.getMyBindCard(this.activity).bindId)).toString()));
            arrayList.add(new ParcelableNameValuePair("pay_type", "bindpay"));
            arrayList.add(new ParcelableNameValuePair("cardphone", QPWalletBankCardPayActivity.getMyBindCard(this.activity).cardPhone));
            arrayList.add(new ParcelableNameValuePair("bank_code", QPWalletBankCardPayActivity.getMyBindCard(this.activity).bankCode));
            arrayList.add(new ParcelableNameValuePair("page_inputs", QPWalletBankCardPayActivity.getJsonParams(this.activity).toString()));
            arrayList.add(new ParcelableNameValuePair("is_balance_mix", QPWalletBankCardPayActivity.getCanUseBalanceMix(this.activity) ? "1" : "0"));
            PaymentController paymentController = new PaymentController(this.activity);
            // The card phone also goes into bizCode, set before submitParams is called.
            paymentController.bizCode = QPWalletBankCardPayActivity.getMyBindCard(this.activity).cardPhone;
            paymentController.submitParams(arrayList);
        }
    }
}
