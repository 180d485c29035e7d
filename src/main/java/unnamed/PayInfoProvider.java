/*
 * Signed HTTP request whose secret key is the value field of the activity's createOrder. The key
 * is read on each call, so createOrder must be set by then.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class PayInfoProvider extends SignedHttpRequest {

    private QPWalletBasePayActivity payActivity;

    public PayInfoProvider(QPWalletBasePayActivity activity) {
        super(activity);
        this.payActivity = activity;
    }

    @Override
    protected String getSecretKey() {
        return payActivity.createOrder.value;
    }
}
