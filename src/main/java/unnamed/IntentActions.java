package unnamed;

import android.content.IntentFilter;

/**
 * Broadcasts between the wallet pages: the balance changed, or a withdrawal or card change
 * happened.
 */
public class IntentActions {

	public static final String balanceAction = "com.valvifen.wallet.action.BALANCE_CHANGED";

	public static final String withdrawAction = "com.valvifen.wallet.action.WITHDRAW_CHANGED";

	public static IntentFilter balanceFilter() {
		return new IntentFilter(balanceAction);
	}

	public static IntentFilter withdrawFilter() {
		return new IntentFilter(withdrawAction);
	}
}
