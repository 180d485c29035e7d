/*
 * Click handler on the pay screen, run through its base class's onThrottledClick. With useBalance
 * set it only dismisses the activity's alert dialog. Otherwise it sends a pay result with code 200
 * and the stored title and description.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class PayClickListener extends ThrottledClickListener {
    
    final QPWalletBasePayActivity activity;
    private final boolean useBalance;
    private final String payTitle;
    private final String payDesc;
    
    public PayClickListener(QPWalletBasePayActivity activity, boolean useBalance, String payTitle, String payDesc) {
        this.activity = activity;
        this.useBalance = useBalance;
        this.payTitle = payTitle;
        this.payDesc = payDesc;
    }
    
    @Override
    public void onThrottledClick(View v) {
        if (useBalance) {
            activity.dismissAlertDialog();
        } else {
            activity.sendPayResult(200, payTitle, payDesc);
        }
    }
}
