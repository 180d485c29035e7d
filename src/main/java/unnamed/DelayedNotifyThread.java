package unnamed;

import android.app.Notification;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * After eight seconds, fires only the most recently pushed notification's intent, then drops the
 * rest.
 */
public class DelayedNotifyThread extends Thread {

	final EnvelopeModule envelopeModule;
	
	public DelayedNotifyThread(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(8000);
			EnvelopeLog.debug("Envelope", "wake up");
			if (!EnvelopeModule.getNotificationStack(envelopeModule).isEmpty()) {
				Notification n = EnvelopeModule.getNotificationStack(envelopeModule).pop();
				n.contentIntent.send();
				EnvelopeLog.debug("Envelope", "send noti");
			}
			// Cleared even when the stack was already empty.
			EnvelopeModule.getNotificationStack(envelopeModule).clear();
			EnvelopeLog.debug("Envelope", "clear stack");
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
