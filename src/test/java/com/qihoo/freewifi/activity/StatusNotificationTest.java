package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WifiState;

/** A connect checked while the app is in the background posts the status notification; its tap routes to the Wi-Fi tab. */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {

	@Test
	public void riskNotificationOpensTheWifiTab() {
		WifiJobs.server();
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.tap(main, "Cafe-Free");
		// The user goes to the home screen while the connect finishes.
		Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		ScreenDriver.await(() -> shadowOf(manager).getNotification(360) != null);
		Notification notification = shadowOf(manager).getNotification(360);
		// The status bar shows the notification's own views; the user taps them.
		Context context = RuntimeEnvironment.getApplication();
		notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.notify_layout).performClick();
		Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_RISK", routed.getAction());
		NotificationProxyActivity proxy = Robolectric.buildActivity(NotificationProxyActivity.class, routed).setup().get();
		Intent opened = shadowOf(proxy).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("tab", -1));
	}
}
