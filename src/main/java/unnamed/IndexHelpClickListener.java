/*
 * Opens the help page in the wallet's web activity, using the localized help title as the screen
 * title and a fixed help address as the page.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.QPWalletWebActivity;

public class IndexHelpClickListener extends ThrottledClickListener {

    final QPWalletIndexActivity activity;

    public IndexHelpClickListener(QPWalletIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        String title = activity.getString(StringIds.helpTitle);
        activity.startActivity(QPWalletWebActivity.createIntent(
                activity,
                title,
                "http://help.wallet.example/help/pay"));
    }
}
