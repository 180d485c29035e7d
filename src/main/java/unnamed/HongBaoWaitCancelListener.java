package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;

/**
 * Cancelling the wait on "my red packets" reports event 1003; the screen stays.
 */
public class HongBaoWaitCancelListener implements DialogInterface.OnCancelListener {

	final HongBaoDetailsActivity activity;

	public HongBaoWaitCancelListener(HongBaoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StatsReporter.getInstance().report(1003);
	}
}
