/*
 * Starts HongBaoDetailsActivity from the raffle screen on each click, with no extras on the
 * intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;
import com.qihoo.freewifi.raffle.RaffleActivity;

/**
 * The raffle header's "my red packets" button.
 */
public class HeaderBackListener implements View.OnClickListener {

	/**
	 * Serves both as the intent's Context and as the caller of startActivity.
	 */
	final RaffleActivity activity;

	public HeaderBackListener(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HongBaoDetailsActivity.class));
	}
}
