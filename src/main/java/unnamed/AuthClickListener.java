package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletAuthActivity;

/**
 * Back arrow of the real-name page: like the back key there, it returns to the pay dialog.
 */
public class AuthClickListener extends ThrottledClickListener {
	final QPWalletAuthActivity activity;

	public AuthClickListener(QPWalletAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onThrottledClick(View v) {
		activity.confirmQuitPay();
	}
}
