package unnamed;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Bound-card reply of the card management page: keeps the cards and draws them, or shows an
 * error state whose retry loads again.
 */
public class BankCardCallback implements UserInfoListener {
	final QPWalletManagerBankCardActivity activity;

	public BankCardCallback(QPWalletManagerBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(AccountInfoModel account) {
		QPWalletManagerBankCardActivity.setCardInfo(activity, account);
		QPWalletManagerBankCardActivity.getStateLayout(activity).showNormal();
		QPWalletManagerBankCardActivity.callRenderCards(activity);
	}

	@Override
	public void onError(String message) {
		QPWalletManagerBankCardActivity.getStateLayout(activity).showError(new ManageCardClick(this), message);
	}
}
