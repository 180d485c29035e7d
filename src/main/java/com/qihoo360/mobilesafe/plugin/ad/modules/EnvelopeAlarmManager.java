package com.qihoo360.mobilesafe.plugin.ad.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.wifi.wn.R;

import java.util.HashSet;
import java.util.Set;

import unnamed.EnvelopeLog;
import unnamed.FloatClickListener;
import unnamed.HongbaoFloatWindowManager;
import unnamed.NotificationThread;
import unnamed.TimeoutRemoveThread;

/**
 * Scheduled red-packet reminders from the cloud configuration. Each reminder waits for its time
 * ({@link NotificationThread}), then shows the red-packet float window (removed after ten seconds)
 * and a notification; both jump to the app that hands out the red packet.
 */
public class EnvelopeAlarmManager {

	static final String CHANNEL_ID = "hongbao";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<Long> scheduledIds = new HashSet<Long>();

	public EnvelopeAlarmManager(Context context) {
		this.context = context;
	}

	/**
	 * Schedules one reminder (keys delay_time, id, package_name, jump_type, component_name, ticker,
	 * title, content, bundle); a reminder id already scheduled is skipped.
	 */
	public void schedule(Bundle b) {
		long id = b.getLong("id");
		synchronized (scheduledIds) {
			if (!scheduledIds.add(id)) {
				return;
			}
		}
		new NotificationThread(this, b).start();
	}

	public static Context getContext(EnvelopeAlarmManager m) {
		return m.context;
	}

	/**
	 * Shows one reminder. jumpType 0 opens {@code component} (a flattened component name), any
	 * other value opens {@code component} as a URI.
	 */
	public static void showNotification(final EnvelopeAlarmManager m, long id, final String pkg, int jumpType,
			final String component, String ticker, String title, String content, Bundle bundle) {
		final Bundle extras = bundle != null ? bundle : new Bundle();
		final Intent i = new Intent();
		i.putExtra("jump_type", jumpType);
		i.putExtra("bundle", extras);

		m.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					HongbaoFloatWindowManager.show(m.context, R.layout.core6b_hongbao_float2,
							extras.getString("money", ""), extras.getString("user_name", ""),
							new FloatClickListener(m, i, pkg == null ? "" : pkg, component));
					new TimeoutRemoveThread(m).start();
				} catch (Exception e) {
					EnvelopeLog.error("Envelope", "", e);
				}
			}
		});

		try {
			Intent jump = new Intent(Intent.ACTION_VIEW);
			jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			jump.putExtras(extras);
			if (jumpType == 0) {
				jump.setComponent(ComponentName.unflattenFromString(component));
			} else {
				jump.setData(Uri.parse(component));
			}
			PendingIntent pi = PendingIntent.getActivity(m.context, (int) id, jump,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationManager nm = (NotificationManager) m.context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (nm.getNotificationChannel(CHANNEL_ID) == null) {
					nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
							m.context.getString(R.string.core6b_hongbao_channel), NotificationManager.IMPORTANCE_HIGH));
				}
				builder = new Notification.Builder(m.context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(m.context);
			}
			builder.setSmallIcon(R.drawable.icon).setTicker(ticker).setContentTitle(title).setContentText(content)
					.setContentIntent(pi).setAutoCancel(true);
			nm.notify((int) id, builder.build());
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
