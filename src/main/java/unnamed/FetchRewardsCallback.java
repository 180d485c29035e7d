package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.raffle.RaffleActivity;
import com.wifi.wn.R;

import org.json.JSONObject;

/**
 * Answer to the raffle's reward request: closes the wait and opens the share screen with the
 * amount won and the raffle's link; a failure is told with a toast.
 */
public class FetchRewardsCallback implements ApiResultCallback {

	private final RaffleActivity activity;
	/** Id of the request this answer belongs to. */
	private final double requestId;

	public FetchRewardsCallback(RaffleActivity activity, double requestId) {
		this.activity = activity;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(CallResult result) {
		dismissProgress();
		if (activity.isFinishing()) {
			return;
		}
		double amount = 0;
		String url = ServerApi.getShareRaffleUrl();
		if (result != null && result.data instanceof JSONObject) {
			JSONObject data = (JSONObject) result.data;
			amount = data.optDouble("amount", 0);
			url = data.optString("url", url);
		}
		ShareInviteDialogActivity.startRaffleShare(activity, amount, url);
	}

	@Override
	public void onError(int code, String message) {
		dismissProgress();
		if (!activity.isFinishing()) {
			Toast.makeText(activity, R.string.core6b_reward_none, Toast.LENGTH_SHORT).show();
		}
	}

	private void dismissProgress() {
		CircleLoadingDialog dialog = RaffleActivity.getProgressDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
