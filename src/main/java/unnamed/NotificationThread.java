/*
 * A background thread that optionally waits delay_time milliseconds, taken from the extras bundle,
 * and then asks EnvelopeAlarmManager to show a notification built from the other extras fields.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager;

public class NotificationThread extends Thread {
	final EnvelopeAlarmManager alarmManager;
	final Bundle extras;
	public NotificationThread(EnvelopeAlarmManager alarmManager, Bundle extras) {
		this.alarmManager = alarmManager;
		this.extras = extras;
	}
	
	@Override
	public void run() {
		try {
			// A missing key gives 0, which means no wait. A negative delay makes sleep throw, and
			// that is caught and logged like an interrupt.
			long delayTime = extras.getLong("delay_time", 0);
			if (delayTime != 0) {
				EnvelopeLog.debug("Envelope", "sleep for " + delayTime  + " before show notification");
				sleep(delayTime);
			}
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
		
		// Runs even after a failed or interrupted sleep. Missing keys reach showNotification as 0
		// or null.
		EnvelopeAlarmManager.showNotification(alarmManager, extras.getLong("id"), extras.getString("package_name"), extras.getInt("jump_type"), extras.getString("component_name"), extras.getString("ticker"), extras.getString("title"), extras.getString("content"), extras.getBundle("bundle"));
		EnvelopeLog.debug("Envelope", "show notification done");
	}
}
