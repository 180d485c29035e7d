package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;
import com.wifi.wn.R;

/**
 * Answers of a red-packet claim made from "my red packets", handled on that screen's thread: a
 * try answer goes on to payment; the payment answer is recorded and shown in the result dialog.
 */
public class HongBaoResultListener implements RewardListener {

	final HongBaoDetailsActivity activity;

	public HongBaoResultListener(HongBaoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInstallEvent(final DrawResult result) {
		HongBaoDetailsActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				if (result != null && result.errno == 0) {
					activity.openRedPack(result);
				} else {
					dismissProgress();
				}
			}
		});
	}

	@Override
	public void onDownloadEvent(final PayResult result) {
		HongBaoDetailsActivity.getHandler(activity).post(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
				if (activity.isFinishing()) {
					return;
				}
				if (result == null || result.errno != 0) {
					Toast.makeText(activity, R.string.core6b_reward_none, Toast.LENGTH_SHORT).show();
					return;
				}
				RewardReporter.saveRewardMoney(activity, result.requestId, result.amount);
				activity.refreshList();
				new HongBaoRewardDialog(activity, activity, result).show();
			}
		});
	}

	private void dismissProgress() {
		CircleLoadingDialog dialog = HongBaoDetailsActivity.getProgressDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
