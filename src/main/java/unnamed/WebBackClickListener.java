/*
 * Makes the web screen's back control step back through page history first, and finish the
 * activity only when the web view has no earlier page.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletWebActivity;

public class WebBackClickListener extends ThrottledClickListener {

    final QPWalletWebActivity activity;

    public WebBackClickListener(QPWalletWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        if (QPWalletWebActivity.getWebView(activity).canGoBack()) {
            QPWalletWebActivity.getWebView(activity).goBack();
        } else {
            activity.finish();
        }
    }
}
