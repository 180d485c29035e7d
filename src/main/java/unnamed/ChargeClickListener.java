/*
 * Opens the charge screen from the wallet index screen for a result under request code 2, so the
 * index activity can react when charging returns.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.account.QPWalletIndexActivity;

public class ChargeClickListener extends ThrottledClickListener {
    final QPWalletIndexActivity activity;

    public ChargeClickListener(QPWalletIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        Intent intent = new Intent(activity, QPWalletChargeActivity.class);
        ActivityLauncher.launchForResult(activity, intent, 2);
    }
}
