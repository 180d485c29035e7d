/*
 * Runs a background thread that optionally sleeps for the bundle's delay_time in milliseconds,
 * then asks the alarm manager to show a notification built from the bundle's fields.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager;

public class NotificationThread extends Thread {
	final EnvelopeAlarmManager alarmManager;
	final Bundle b;
	public NotificationThread(EnvelopeAlarmManager alarmManager, Bundle b) {
		this.alarmManager = alarmManager;
		this.b = b;
	}
	
	@Override
	public void run() {
		try {
			long delayTime = b.getLong("delay_time", 0);
			// A zero or missing delay shows the notification at once; an interrupted or failed
			// sleep is logged, and the notification still shows.
			if (delayTime != 0) {
				EnvelopeLog.debug("Envelope", "sleep for " + delayTime  + " before show notification");
				sleep(delayTime);
			}
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
		
		// Missing keys come back as 0 or null from the Bundle getters.
		EnvelopeAlarmManager.showNotification(alarmManager, b.getLong("id"), b.getString("package_name"), b.getInt("jump_type"), b.getString("component_name"), b.getString("ticker"), b.getString("title"), b.getString("content"), b.getBundle("bundle"));
		EnvelopeLog.debug("Envelope", "show notification done");
	}
}
