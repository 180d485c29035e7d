/*
 * Gathers the withdraw form's fields into request parameters, then posts them with deposit_type 1.
 * The answer comes back in onRecord or onError on the handler below. A valid record opens the
 * result page and closes this activity. Any other answer goes to onRetry.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;
import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.account.withdraw.WithdrawFormFragment;
import com.valvifen.wallet.view.QPWalletEditText;

import java.util.List;

import org.json.JSONObject;

/**
 * Submit of the full withdraw form: every field must validate (the field's tag is the parameter
 * name); then the withdraw is sent and a success opens the result page.
 */
public class SubmitWithdrawClickListener extends ThrottledClickListener {
	final WithdrawFormFragment fragment;

	public SubmitWithdrawClickListener(WithdrawFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onThrottledClick(View v) {
		RequestParams params = new RequestParams();
		List fields = WithdrawFormFragment.getFieldList(fragment);
		// Fields go in list order; the first field that fails validation ends the click, with
		// nothing sent and no progress shown.
		for (int i = 0; i < fields.size(); i++) {
			QPWalletEditText field = (QPWalletEditText) fields.get(i);
			try {
				params.put(String.valueOf(field.getTag()), field.getValidatedText());
			} catch (InvalidStateException e) {
				return;
			}
		}
		params.put("deposit_type", "1");
		final QPWalletBaseActivity activity = fragment.getWalletActivity();
		// Progress starts only after every field passed; both answer paths dismiss it.
		activity.resetProgress();
		new SignedHttpRequest(activity).sendRequest("https://api.wallet.example/mpack/deposit/platform/56162BF599317",
				params, new WalletResponseHandler() {
					@Override
					public void onRecord(JSONObject response) {
						activity.dismissProgress();
						DepositRecord record = new DepositRecord(response);
						// An answer that does not form a valid record goes to onRetry with 5
						// instead of opening the result page.
						if (!record.isValid()) {
							onRetry(5);
							return;
						}
						// Only the withdraw activity learns the outcome here; other wallet
						// activities just open the result page and finish.
						if (activity instanceof QPWalletWithdrawActivity) {
							((QPWalletWithdrawActivity) activity).finishWithResult(true);
						}
						activity.startActivity(QPWalletWithdrawResultActivity.newIntent(activity, record));
						activity.finish();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						activity.dismissProgress();
						activity.showToast(activity, errorMessage);
					}
				});
	}
}
