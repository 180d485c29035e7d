/*
 * Continues an unbind-card payment once a token arrives. It always finishes the current activity,
 * sets the shared checking flag, and starts the pay screen with the token, key and the
 * VerifyBankcardModel given at construction.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

public class PayWithParamsCallback implements ChargeTokenCallback {
    private final QPWalletBaseActivity activity;
    private final VerifyBankcardModel payParams;

    public PayWithParamsCallback(QPWalletBaseActivity activity, VerifyBankcardModel model) {
        this.activity = activity;
        payParams = model;
    }

    @Override
    public void onSuccess(String token, String des) {
        activity.finish();
        QPWalletCheckCardNoActivity.sCheckingFlag = true;
        QPWalletPayActivity.startUnbindPayActivity(activity, token, des, payParams);
    }

    @Override
    public void onError(String s) {
    }
}
