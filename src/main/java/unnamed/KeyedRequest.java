package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

/**
 * Signed request of the pay flow: signed with the order's own key, like PayInfoProvider.
 */
public class KeyedRequest extends PayInfoProvider {

	public KeyedRequest(QPWalletBasePayActivity activity) {
		super(activity);
	}

	public Object send(String url, RequestParams params, WalletResponseHandler handler) {
		return post(url, params, handler);
	}
}
