package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Watches a setting for changes and, when the accessibility service is found off, posts a
 * notification asking the user to act, if the module allows it.
 */
public class EnvelopeAccObserver extends ContentObserver {

	final EnvelopeModule envelopeModule;
	
	public EnvelopeAccObserver(EnvelopeModule envelopeModule, Handler handler) {
		super(handler);
		this.envelopeModule = envelopeModule;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		EnvelopeLog.debug("Envelope",
				"AccService ContentObserver.onChange()");
		try {
			// Blocks the handler's thread for 500 ms before reading the service state.
			Thread.sleep(500);
			if (!AccessibilityUtils.isAccServiceEnabled(EnvelopeModule.getContext(envelopeModule))) {
				EnvelopeLog.debug("Envelope",
						"AccService change to status off");
				if (EnvelopeModule.shouldNotify()) {
					// update time accs status fail report
					DefenseStatusPrefs.setLastAccsFailReportTime(System
							.currentTimeMillis());
					EnvelopeLog.debug("Envelope",
							"AccService change to status off  check should notify");
					Intent intent = envelopeModule.createIntent();
					PendingIntent pi = PendingIntent.getActivity(EnvelopeModule.getContext(envelopeModule), 0, intent,
							PendingIntent.FLAG_ONE_SHOT);
					String title = EnvelopeModule.getContext(envelopeModule).getString(
							com.wifi.wn.R.string.push_envelope_acc_off_notify_title);
					// The ticker uses the same string resource as the title.
					String ticker = EnvelopeModule.getContext(envelopeModule).getString(
							com.wifi.wn.R.string.push_envelope_acc_off_notify_title);
					String content = EnvelopeModule.getContext(envelopeModule).getString(
							com.wifi.wn.R.string.push_envelope_acc_off_notify_content);
					EnvelopeModule.sendEnvelopeNotification(
							envelopeModule,
							System.currentTimeMillis(),
							title,
							ticker,
							content,
							pi);
					PermissionChecker.isAllowed(
							"hongbao",
							4,
							1);
				} else {
					EnvelopeLog.debug("Envelope",
							"AccService change to status off  check should not notify");
				}
			}
			else
			{
				EnvelopeLog.debug("Envelope",
						"AccService change to status on");
			}
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
