package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for date, time and time zone changes while a session is timed. A change charges the
 * time used so far at once, so that the minute ticks go on from the new clock.
 */
class TimeChangeReceiver extends BroadcastReceiver {
	final SessionTimer timer ;

	TimeChangeReceiver(SessionTimer timer) {
		this.timer = timer ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (timer.isConnected()) {
			timer.onTimerTick() ;
		}
	}
}
