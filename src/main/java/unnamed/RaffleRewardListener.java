package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;
import com.qihoo.freewifi.raffle.RaffleActivity;
import com.wifi.wn.R;

/**
 * Answers of the raffle's red-packet claim, handled on the raffle screen's thread: a won red
 * packet (try) is recorded and paid out at once (commit); the paid amount is shown and the
 * "my red packets" screen opened.
 */
public class RaffleRewardListener implements RewardListener {

	final RaffleActivity activity;

	public RaffleRewardListener(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInstallEvent(final DrawResult result) {
		RaffleActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				if (result != null && result.errno == 0 && result.token != null && result.token.length() > 0) {
					AdStyle batch = RaffleActivity.getRewardBatch(activity);
					if (batch != null && batch.apps != null) {
						for (AdApp app : batch.apps) {
							if (result.requestId != null && result.requestId.equals(app.uniqueId)) {
								RewardReporter.saveReward(activity, app, result.token);
								break;
							}
						}
					}
					activity.openRedPack(result);
				} else if (!activity.isFinishing()) {
					Toast.makeText(activity, R.string.core6b_reward_none, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onDownloadEvent(final PayResult result) {
		RaffleActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				CircleLoadingDialog dialog = RaffleActivity.getProgressDialog(activity);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (activity.isFinishing()) {
					return;
				}
				if (result != null && result.errno == 0 && result.amount > 0) {
					RewardReporter.saveRewardMoney(activity, result.requestId, result.amount);
					RewardReporter.report(result.amount / 100.0);
					Toast.makeText(activity, activity.getString(R.string.core6b_reward_amount,
							String.valueOf(result.amount / 100.0)), Toast.LENGTH_LONG).show();
					activity.startActivity(new Intent(activity, HongBaoDetailsActivity.class));
				} else {
					Toast.makeText(activity, R.string.core6b_reward_none, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
