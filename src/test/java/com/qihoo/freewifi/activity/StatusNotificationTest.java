package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;

import unnamed.WifiState;

/**
 * A connect checked while the app is in the background posts the status notification; its tap routes to the Wi-Fi
 * tab, or for a shared network of share type 3 to the lobby tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {

	@Test
	public void riskNotificationOpensTheWifiTab() {
		// Home-Net is shared, with the share type 3.
		WifiJobs.server().share("Home-Net", "02:00:00:00:00:02", "secret123", "20002").shareType = 3;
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
		ActivityController<NotificationProxyActivity> proxy = Robolectric.buildActivity(NotificationProxyActivity.class, routed).setup();
		Intent opened = shadowOf(proxy.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(0, opened.getIntExtra("tab", -1));

		// The proxy, which finished itself, ends; the main screen it opened comes back, and the user
		// connects the shared network of share type 3 the same way: its notification names the
		// network and its tap opens the lobby tab.
		proxy.pause().stop().destroy();
		instrumentation.callActivityOnRestart(main);
		instrumentation.callActivityOnStart(main);
		instrumentation.callActivityOnResume(main);
		WifiJobs.tap(main, "Home-Net");
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		assertEquals("Home-Net", WifiDriver.completeConnect());
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED && shadowOf(manager).getNotification(360) != null);
		View shown = shadowOf(manager).getNotification(360).contentView.apply(context, new FrameLayout(context));
		assertEquals("Home-Net可放心使用", ((TextView) shown.findViewById(R.id.notify_title)).getText().toString());
		shown.findViewById(R.id.notify_layout).performClick();
		routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF", routed.getAction());
		proxy = Robolectric.buildActivity(NotificationProxyActivity.class, routed).setup();
		assertEquals(1, shadowOf(proxy.get()).getNextStartedActivity().getIntExtra("tab", -1));
	}
}
