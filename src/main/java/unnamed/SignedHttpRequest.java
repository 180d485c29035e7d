package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wallet request: a POST on the thread pool whose parameters are signed. Before sending, it adds
 * "ts" (seconds) when the caller sent none and, when the user is logged in, "qid"; then "sign" =
 * lower-case hex MD5 of the parameters sorted by name and joined as "name=value&name=value",
 * followed by "&key=" and the secret key. The Q and T cookies of the account go in the Cookie
 * header.
 */
public class SignedHttpRequest extends ThreadPoolHttpClient {

	/** Secret key of the wallet's account requests (placeholder, shared with the server). */
	static final String DEFAULT_SECRET_KEY = "YOUR_SIGN_KEY";

	public SignedHttpRequest(Context context) {
		super(context);
	}

	protected String getSecretKey() {
		return DEFAULT_SECRET_KEY;
	}

	public Object post(String url, RequestParams params, WalletResponseHandler handler) {
		handler.context = context;
		return post(url, params, (BaseResponseHandler) handler);
	}

	public Object sendRequest(String url, RequestParams params, WalletResponseHandler handler) {
		return post(url, params, handler);
	}

	public Object request(String url, RequestParams params, WalletResponseHandler handler) {
		return post(url, params, handler);
	}

	private QpAccountInfo getAccount() {
		AccountProvider provider = RegistrationManager.getInstance().getAccountProvider();
		return provider == null ? null : provider.getAccountInfo(context);
	}

	@Override
	protected void onPrepareHeaders(Map headers) {
		QpAccountInfo account = getAccount();
		if (account != null && !TextUtils.isEmpty(account.qCookie)) {
			headers.put("Cookie", "Q=" + account.qCookie + "; T=" + account.tCookie);
		}
	}

	@Override
	protected void onPrepareParams(RequestParams params) {
		if (!params.getStringParams().containsKey("ts")) {
			params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
		}
		QpAccountInfo account = getAccount();
		if (account != null && !TextUtils.isEmpty(account.qid)) {
			params.put("qid", account.qid);
		}
		params.getStringParams().remove("sign");
		params.put("sign", sign(params.getStringParams(), getSecretKey()));
	}

	/**
	 * MD5 of the sorted "name=value" pairs joined with "&", then "&key=" and the key.
	 */
	static String sign(Map values, String key) {
		List names = new ArrayList(values.keySet());
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		Iterator it = names.iterator();
		while (it.hasNext()) {
			String name = (String) it.next();
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(name).append('=').append((String) values.get(name));
		}
		sb.append("&key=").append(key == null ? "" : key);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				hex.append(Character.forDigit((digest[i] >> 4) & 0xF, 16));
				hex.append(Character.forDigit(digest[i] & 0xF, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
