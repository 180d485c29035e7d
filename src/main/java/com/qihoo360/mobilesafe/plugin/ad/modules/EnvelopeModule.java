package com.qihoo360.mobilesafe.plugin.ad.modules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoAccsGuidActivity;
import com.qihoo360.mobilesafe.paysafe.plugin.ui.SkipScreenGuardActivity;
import com.wifi.wn.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import unnamed.CloseDialogClickListener;
import unnamed.DefenseStatusPrefs;
import unnamed.DelayedNotifyThread;
import unnamed.EnvelopeAccObserver;
import unnamed.EnvelopeDownloadCallback;
import unnamed.EnvelopeJsonLoader;
import unnamed.EnvelopeLog;
import unnamed.EnvelopeRecordInserter;
import unnamed.FileDownloader;
import unnamed.FloatWindowManager;
import unnamed.FloatWindowTimeoutThread;
import unnamed.HongbaoPrefs;
import unnamed.HongbaoUtils;
import unnamed.RemoveFloatWindowRunnable;
import unnamed.StreamUtils;

/**
 * The red-packet helper. Fed with the notifications of the chat and payment apps (by
 * {@code NService} or {@code NtfGuardService}), it spots red-packet notifications and tells the
 * user at once: a float bar over the screen, an own notification when the screen is off, and
 * (fast mode) opening the red packet's chat. Its cloud configuration ({@code hongbao_json.dat})
 * gives the words that mark a red packet and the scheduled red-packet reminders.
 */
public class EnvelopeModule {

	/** Type of {@link #onNotification}: a notification was posted. */
	public static final int TYPE_POSTED = 1;
	/** Type of {@link #onNotification}: a notification was posted or removed. */
	public static final int TYPE_CHANGED = 2;

	/** Where the cloud configuration is fetched from. */
	static final String CONFIG_URL = "http://hongbao.example/hongbao_json.dat";
	/** How often the cloud configuration is fetched again. */
	static final long CONFIG_CHECK_INTERVAL = 24L * 60 * 60 * 1000;
	/** Least time between two "service is off" notices. */
	static final long ACC_OFF_NOTICE_INTERVAL = 24L * 60 * 60 * 1000;

	static final String CHANNEL_ID = "hongbao";
	static final int NOTIFICATION_ID = 0x4842;

	static final String PKG_ALIPAY = "com.eg.android.AlipayGphone";
	static final String PKG_WECHAT = "com.tencent.mm";
	static final String PKG_QQ = "com.tencent.mobileqq";
	static final String PKG_WEIBO = "com.sina.weibo";
	static final String PKG_APPSTORE = "com.qihoo.appstore";

	/** Word that marks a red-packet notification when the configuration gives none. */
	static final String DEFAULT_KEYWORD = "\u7ea2\u5305";

	private final Context context;
	private final Handler handler;
	private final Stack<Notification> notificationStack = new Stack<Notification>();
	private final List<String> keywords = new ArrayList<String>();
	private EnvelopeAccObserver accObserver;
	private EnvelopeAlarmManager alarmManager;
	private volatile boolean screenOn = true;
	private volatile boolean cloudEnabled = true;
	private DelayedNotifyThread notifyThread;

	public EnvelopeModule(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		keywords.add(DEFAULT_KEYWORD);
	}

	/**
	 * Sets the default settings, loads the cached configuration, fetches a new one once a day and
	 * starts watching the accessibility setting.
	 */
	public void start() {
		EnvelopeLog.debug("Envelope", "module start");
		HongbaoPrefs.initDefaults(context);
		alarmManager = new EnvelopeAlarmManager(context);
		new EnvelopeJsonLoader(this).start();

		long now = System.currentTimeMillis();
		if (Math.abs(now - DefenseStatusPrefs.getLastCheckTime()) > CONFIG_CHECK_INTERVAL) {
			DefenseStatusPrefs.setLastCheckTime(now);
			new Thread() {
				@Override
				public void run() {
					downloadConfig();
				}
			}.start();
		}

		try {
			accObserver = new EnvelopeAccObserver(this, handler);
			context.getContentResolver().registerContentObserver(
					Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false,
					accObserver);
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}

	/**
	 * Fetches the cloud configuration, checked against the MD5 the server publishes beside it
	 * ({@code hongbao_json.dat.md5}): FileDownloader takes no file without a cloud MD5.
	 */
	void downloadConfig() {
		try {
			InputStream in = new URL(CONFIG_URL + ".md5").openStream();
			String md5 = new String(StreamUtils.readAll(in)).trim();
			in.close();
			FileDownloader downloader = new FileDownloader(new EnvelopeDownloadCallback(this));
			downloader.setUrl(CONFIG_URL);
			downloader.setFileName("hongbao_json.dat");
			downloader.setCloudMd5(md5);
			downloader.start4();
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}

	/**
	 * Stops watching the setting and removes the float bar.
	 */
	public void stop() {
		if (accObserver != null) {
			context.getContentResolver().unregisterContentObserver(accObserver);
			accObserver = null;
		}
		FloatWindowManager.dismiss(context);
	}

	public void setScreenOn(boolean on) {
		screenOn = on;
	}

	/**
	 * One notification of another app. {@link #TYPE_POSTED}: a red packet is announced to the
	 * user. {@link #TYPE_CHANGED}: once the sender app shows something else (or its notice is
	 * gone), the float bar for the red packet is taken away.
	 */
	public void onNotification(int type, StatusBarNotification sbn) {
		if (sbn == null || sbn.getNotification() == null) {
			return;
		}
		String pkg = sbn.getPackageName();
		String switchKey = getNotifySwitchKey(pkg);
		if (switchKey == null) {
			return;
		}
		boolean envelope = isEnvelope(sbn.getNotification());
		if (type == TYPE_CHANGED) {
			if (!envelope) {
				handler.post(new RemoveFloatWindowRunnable(this));
			}
			return;
		}
		if (!envelope || !cloudEnabled
				|| !HongbaoPrefs.getBoolean(context, "hongbao_function_switch", true)
				|| !HongbaoPrefs.getBoolean(context, "hongbao_notify_switch", true)
				|| !HongbaoPrefs.getBoolean(context, switchKey, true)) {
			return;
		}
		Notification n = sbn.getNotification();
		String sender = getText(n, Notification.EXTRA_TITLE);
		EnvelopeLog.debug("Envelope", "red packet from " + pkg + " " + sender);
		EnvelopeRecordInserter.insertEnvelopeRecord2(context, pkg, sender, sbn.getPostTime(), 0, 0);
		if (isUndisturbTime()) {
			return;
		}

		if (screenOn) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						FloatWindowManager.show(context, R.drawable.common_btn_close1,
								new CloseDialogClickListener(EnvelopeModule.this));
						new FloatWindowTimeoutThread(EnvelopeModule.this).start();
					} catch (Exception e) {
						EnvelopeLog.error("Envelope", "", e);
					}
				}
			});
		} else if (HongbaoPrefs.getBoolean(context, "hongbao_screen_lock_notify_switch", true)) {
			String title = context.getString(R.string.core6b_hongbao_arrived);
			String content = TextUtils.isEmpty(sender) ? getText(n, Notification.EXTRA_TEXT) : sender;
			sendEnvelopeNotification(this, sbn.getPostTime(), title, title, content, n.contentIntent);
		}

		if (HongbaoPrefs.getBoolean(context, "hongbao_fast_notify_switch", true) && n.contentIntent != null) {
			synchronized (notificationStack) {
				notificationStack.push(n);
				if (!screenOn) {
					Intent unlock = new Intent(context, SkipScreenGuardActivity.class);
					unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(unlock);
				}
				if (notifyThread == null || !notifyThread.isAlive()) {
					notifyThread = new DelayedNotifyThread(this);
					notifyThread.start();
				}
			}
		}
	}

	/**
	 * Intent of the screen that leads the user to switch the helper's service on.
	 */
	public Intent createIntent() {
		Intent intent = new Intent(context, HongbaoAccsGuidActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * The settings key of the per-app switch for a watched app, or null for other apps.
	 */
	static String getNotifySwitchKey(String pkg) {
		if (PKG_WECHAT.equals(pkg)) {
			return "hongbao_wechat_notify_switch";
		} else if (PKG_QQ.equals(pkg)) {
			return "hongbao_qq_notify_switch";
		} else if (PKG_ALIPAY.equals(pkg)) {
			return "hongbao_alipay_notify_switch";
		} else if (PKG_WEIBO.equals(pkg)) {
			return "hongbao_sina_weibo_notify_switch";
		} else if (PKG_APPSTORE.equals(pkg)) {
			return "hongbao_qihoo_appstore_notify_switch";
		}
		return null;
	}

	private boolean isEnvelope(Notification n) {
		StringBuilder sb = new StringBuilder();
		if (n.tickerText != null) {
			sb.append(n.tickerText).append('\n');
		}
		sb.append(getText(n, Notification.EXTRA_TITLE)).append('\n');
		sb.append(getText(n, Notification.EXTRA_TEXT));
		String text = sb.toString();
		synchronized (keywords) {
			for (String word : keywords) {
				if (!TextUtils.isEmpty(word) && text.contains(word)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String getText(Notification n, String key) {
		Bundle extras = n.extras;
		if (extras == null) {
			return "";
		}
		CharSequence cs = extras.getCharSequence(key);
		return cs == null ? "" : cs.toString();
	}

	/**
	 * True inside the do-not-disturb hours, when they are switched on ("H:mm" start and end; the
	 * span may pass midnight).
	 */
	private boolean isUndisturbTime() {
		if (!HongbaoPrefs.getBoolean(context, "hongbao_undisturb_time_notify_switch", true)) {
			return false;
		}
		int start = parseMinutes(HongbaoPrefs.getString(context, "hongbao_undisturb_time_notify_start", "1:00"));
		int end = parseMinutes(HongbaoPrefs.getString(context, "hongbao_undisturb_time_notify_end", "7:00"));
		if (start < 0 || end < 0 || start == end) {
			return false;
		}
		Calendar c = Calendar.getInstance();
		int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		return start < end ? (now >= start && now < end) : (now >= start || now < end);
	}

	static int parseMinutes(String text) {
		try {
			String[] parts = text.split(":");
			return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
		} catch (Exception e) {
			return -1;
		}
	}

	public static Context getContext(EnvelopeModule m) {
		return m.context;
	}

	public static Stack<Notification> getNotificationStack(EnvelopeModule m) {
		return m.notificationStack;
	}

	/**
	 * True when the lobby has switched the helper on and this system can feed it.
	 */
	public static boolean isEnabled(Context context) {
		return HongbaoPrefs.getBoolean(context, "hongbao_helper_enabled", false)
				&& HongbaoUtils.getAccessMode(context) != 1;
	}

	/**
	 * True when the last "service is off" notice is more than a day old.
	 */
	public static boolean shouldNotify() {
		long last = DefenseStatusPrefs.getLastAccsFailReportTime();
		return Math.abs(System.currentTimeMillis() - last) > ACC_OFF_NOTICE_INTERVAL;
	}

	/**
	 * Posts the helper's own notification (sound when the voice switch is on).
	 */
	public static void sendEnvelopeNotification(EnvelopeModule m, long when, String title, String ticker,
			String content, PendingIntent pi) {
		Context ctx = m.context;
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (nm.getNotificationChannel(CHANNEL_ID) == null) {
				nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						ctx.getString(R.string.core6b_hongbao_channel), NotificationManager.IMPORTANCE_HIGH));
			}
			builder = new Notification.Builder(ctx, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(ctx);
		}
		builder.setSmallIcon(R.drawable.icon).setWhen(when).setContentTitle(title).setTicker(ticker)
				.setContentText(content).setAutoCancel(true);
		if (pi != null) {
			builder.setContentIntent(pi);
		}
		if (HongbaoPrefs.getBoolean(ctx, "hongbao_voice_notify_switch", true)) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		nm.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Takes a new configuration: {@code switch} (0 turns the helper off), {@code keywords} (words
	 * that mark a red packet) and {@code alarms} (reminders shown at {@code start_time}, seconds).
	 */
	public static void setJsonContent(EnvelopeModule m, String json) {
		try {
			JSONObject obj = new JSONObject(json);
			m.cloudEnabled = obj.optInt("switch", 1) != 0;
			JSONArray words = obj.optJSONArray("keywords");
			if (words != null && words.length() > 0) {
				synchronized (m.keywords) {
					m.keywords.clear();
					for (int i = 0; i < words.length(); i++) {
						m.keywords.add(words.optString(i));
					}
				}
			}
			JSONArray alarms = obj.optJSONArray("alarms");
			if (alarms != null && m.alarmManager != null) {
				long now = System.currentTimeMillis();
				for (int i = 0; i < alarms.length(); i++) {
					JSONObject a = alarms.optJSONObject(i);
					if (a == null) {
						continue;
					}
					long startTime = a.optLong("start_time", 0) * 1000;
					if (startTime > 0 && startTime < now) {
						continue;
					}
					Bundle extras = new Bundle();
					extras.putString("money", a.optString("money", ""));
					extras.putString("user_name", a.optString("user_name", ""));
					Bundle b = new Bundle();
					b.putLong("delay_time", startTime > 0 ? startTime - now : 0);
					b.putLong("id", a.optLong("id", i));
					b.putString("package_name", a.optString("package_name", ""));
					b.putInt("jump_type", a.optInt("jump_type", 0));
					b.putString("component_name", a.optString("component_name", ""));
					b.putString("ticker", a.optString("ticker", ""));
					b.putString("title", a.optString("title", ""));
					b.putString("content", a.optString("content", ""));
					b.putBundle("bundle", extras);
					m.alarmManager.schedule(b);
				}
			}
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
