package unnamed;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.util.QPWalletUtil;

/**
 * Balance reply of the wallet home: keeps the account, shows the balance in yuan, or an error
 * state whose retry loads again.
 */
public class WalletIndexCallback implements UserInfoListener {
	final QPWalletIndexActivity activity;

	public WalletIndexCallback(QPWalletIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(AccountInfoModel account) {
		QPWalletIndexActivity.setAccount(activity, account);
		QPWalletIndexActivity.getBalanceText(activity).setText(QPWalletUtil.formatAmount(account.balance));
		QPWalletIndexActivity.getStateView(activity).showNormal();
		activity.dismissProgress();
		// Later reloads (after a charge or withdraw) keep the page and show a progress dialog.
		QPWalletIndexActivity.setLoadingPending(activity, true);
	}

	@Override
	public void onError(String message) {
		activity.dismissProgress();
		if (QPWalletIndexActivity.isLoadingPending(activity)) {
			activity.showToast(activity, message);
			return;
		}
		QPWalletIndexActivity.getStateView(activity).showError(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(android.view.View v) {
				QPWalletIndexActivity.refreshState(activity);
			}
		}, message);
	}
}
