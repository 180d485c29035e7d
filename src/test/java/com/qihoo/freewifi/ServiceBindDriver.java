package com.qihoo.freewifi;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.qihoo.freewifi.service.NService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The system's side of the red-packet helper, which Robolectric doesn't play: the user granting
 * notification access and the system binding the app's notification listener, and another app's
 * notification reaching that listener.
 */
public class ServiceBindDriver {

	/** The user grants the helper notification access; the system binds NService and connects it. */
	public static NService grantNotificationAccess() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(context, NService.class).flattenToString());
		Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setClass(context, NService.class);
		NService service = Robolectric.buildService(NService.class, bind).create().bind().get();
		service.onListenerConnected();
		ShadowLooper.idleMainLooper();
		return service;
	}

	/** Another app (package pkg) posts a notification; the system hands it to the bound listener. */
	public static void postNotification(NService listener, String pkg, String title, String text) {
		Context context = RuntimeEnvironment.getApplication();
		Notification n = new Notification.Builder(context, "chat").setContentTitle(title).setContentText(text)
				.setTicker(title + ": " + text).build();
		StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, 0, n,
				Process.myUserHandle(), System.currentTimeMillis());
		listener.onNotificationPosted(sbn);
		ShadowLooper.idleMainLooper();
	}
}
