/*
 * Routes the server's answer to a password check. Success and failure both close the wallet
 * activity's progress dialog first, and business errors go through the generic error path with
 * code 102.
 */
package unnamed;

import android.app.Activity;

import com.valvifen.wallet.account.pwd.VerifyPwdFragment;

import org.json.JSONObject;

/**
 * Reply of verifyYaPhonePwd: record.verified_token goes to the fragment's TokenCallback (or, when
 * none was set, to its activity if that is one). A wrong password clears the input.
 */
public class PwdVerifyResponseHandler extends WalletResponseHandler {
	final VerifyPwdFragment fragment;

	public PwdVerifyResponseHandler(VerifyPwdFragment fragment, boolean useCustomHandling) {
		super(useCustomHandling);
		this.fragment = fragment;
	}

	/**
	 * The null check lets a reply that arrives with no wallet activity skip the dismiss.
	 */
	private void dismissProgress() {
		if (fragment.getWalletActivity() != null) {
			fragment.getWalletActivity().dismissProgress();
		}
	}

	@Override
	public void onRecord(JSONObject response) {
		dismissProgress();
		JSONObject record = response.optJSONObject("record");
		// A missing record gives an empty token rather than null, and optString also returns an
		// empty string when the key is absent.
		String token = record == null ? "" : record.optString("verified_token");
		TokenCallback callback = VerifyPwdFragment.getCallback(fragment);
		Activity activity = fragment.getActivity();
		// The fragment's own callback wins and the activity is only a fallback; with neither, the
		// token is dropped.
		if (callback == null && activity instanceof TokenCallback) {
			callback = (TokenCallback) activity;
		}
		if (callback != null) {
			callback.onTokenVerified(token);
		}
	}

	@Override
	public void onBusinessError(String resultCode, String resultMessage, JSONObject response) {
		onError(102, resultMessage);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		dismissProgress();
		if (fragment.getActivity() != null) {
			fragment.showToast(fragment.getActivity(), errorMessage);
		}
		if (VerifyPwdFragment.getPasswordInput(fragment) != null) {
			VerifyPwdFragment.getPasswordInput(fragment).setText(null);
		}
	}
}
