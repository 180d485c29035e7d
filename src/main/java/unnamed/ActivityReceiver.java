package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.QPWalletBaseActivity;

/**
 * Hands the wallet broadcasts a page registered for to that page.
 */
public class ActivityReceiver extends BroadcastReceiver {
	private final QPWalletBaseActivity activity;

	public ActivityReceiver(QPWalletBaseActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handleIntent(intent);
	}
}
