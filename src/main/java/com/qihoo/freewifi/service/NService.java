package com.qihoo.freewifi.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

import unnamed.NServiceHandler;
import unnamed.NServiceModuleStarter;

/**
 * The notification listener of the red-packet helper. Once the user grants notification access,
 * the system binds it and hands it every notification; they reach the helper's
 * {@link EnvelopeModule} on the main thread through {@link NServiceHandler} (what 0: posted,
 * what 1: removed).
 */
public class NService extends NotificationListenerService {

	/** Set by {@link NServiceModuleStarter}, which runs before any notification message. */
	public EnvelopeModule envelopeModule;

	private NServiceHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new NServiceHandler(this);
		handler.post(new NServiceModuleStarter(this));
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		if (handler != null) {
			handler.obtainMessage(0, sbn).sendToTarget();
		}
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		if (handler != null) {
			handler.obtainMessage(1, sbn).sendToTarget();
		}
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (envelopeModule != null) {
			envelopeModule.stop();
		}
		super.onDestroy();
	}
}
