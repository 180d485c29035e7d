package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.raffle.RaffleActivity;

/**
 * Cancelling the raffle's wait for its share rewards reports event 1002; the screen stays.
 */
public class FetchRewardsCancelListener implements DialogInterface.OnCancelListener {

	final RaffleActivity activity;

	public FetchRewardsCancelListener(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StatsReporter.getInstance().report(1002);
	}
}
