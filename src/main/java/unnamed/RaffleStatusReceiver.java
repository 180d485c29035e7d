package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.raffle.RaffleActivity;

/**
 * Hears the ad-apps module for the raffle screen: an app opened (claim its red packet) or an app
 * installed (prompt to open it).
 */
public class RaffleStatusReceiver extends BroadcastReceiver {

	final RaffleActivity activity;

	public RaffleStatusReceiver(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_apull_sdk_notify_opened".equals(action)) {
			RaffleActivity.markAppOpened(activity, intent.getStringExtra("extra_apull_sdk_pkgname"));
		} else if ("action_apull_sdk_status_changed_install_finished".equals(action)) {
			RaffleActivity.launchPendingReward(activity);
		}
	}
}
