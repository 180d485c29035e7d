package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

/**
 * Signed request of the pay flow: signed with the order's own key, like PayInfoProvider. Card
 * binding from the card list or the withdraw page runs without an order and uses the account key.
 */
public class KeyedRequest extends PayInfoProvider {

	private final QPWalletBasePayActivity activity;

	public KeyedRequest(QPWalletBasePayActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected String getSecretKey() {
		return activity.createOrder != null ? super.getSecretKey() : DEFAULT_SECRET_KEY;
	}

	public Object send(String url, RequestParams params, WalletResponseHandler handler) {
		return post(url, params, handler);
	}
}
