/*
 * Continues a payment once a token arrives: the pay screen is started with the token, key and pay
 * type. The current activity is finished when the flag is false, on both success and error.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

public class PayCallback implements ChargeTokenCallback {
    private final boolean autoClose;
    private final QPWalletBaseActivity activity;
    private final int payType;

    public PayCallback(boolean flag, QPWalletBaseActivity activity, int payCode) {
        autoClose = flag;
        this.activity = activity;
        payType = payCode;
    }

    @Override
    public void onSuccess(String token, String des) {
        if (!autoClose) {
            activity.finish();
        }
        // The static sCheckingFlag is set before each pay screen start, both here and in
        // PayWithParamsCallback.
        QPWalletCheckCardNoActivity.sCheckingFlag = true;
        QPWalletPayActivity.startPayActivity(activity, token, des, payType);
    }

    @Override
    public void onError(String errMsg) {
        activity.showToast(activity, errMsg);
        if (!autoClose) {
            activity.finish();
        }
    }
}
