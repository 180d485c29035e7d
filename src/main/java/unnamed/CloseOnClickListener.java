/*
 * Dialog button that always dismisses the alert and also finishes the activity when the flag is
 * false. A true flag keeps the activity open.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;

public class CloseOnClickListener extends ThrottledClickListener {
    private final QPWalletBaseActivity activity;
    private final boolean flag;

    public CloseOnClickListener(QPWalletBaseActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.dismissAlertDialog();
        if (!flag) {
            activity.finish();
        }
    }
}
