package com.qihoo.freewifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;
import com.qihoo.freewifi.WifiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.BusinessStandIn;
import unnamed.ConfigManager;
import stubs.server.StandInServer;

/**
 * The one-key-connect pop-up: with the app in the background, a saved network that a scan finds
 * and a later scan still finds is offered in a notification (style 1 of the server's notice config);
 * a tap on it connects the network and asks for its portal page (Business.portal).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyPopTest {

	@Test
	public void savedNetworkFoundInTheBackgroundIsOfferedAndConnected() throws Exception {
		StandInServer.start();
		BusinessStandIn.current().notice().put("style", 1);
		AppDriver.firstLaunch();
		// The mobile network comes up: the app syncs its config (Business.list) with the notice settings.
		SystemDriver.mobileUp();
		ScreenDriver.await(() -> ConfigManager.getInstance().noticeStyle == 1);
		Context context = RuntimeEnvironment.getApplication();
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Cafe-Free\"";
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).addNetwork(saved);

		AppDriver.home();
		// The app passes on one scan result every 3 s of real time.
		Thread.sleep(3100);
		WifiDriver.offerScanResults();
		// The pop-up waits for the server's wait_confirm (1 s) and for the next scan to find the network again.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Thread.sleep(3100);
		WifiDriver.offerScanResults();
		ShadowLooper.idleMainLooper();

		Notification pop = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(3600);
		assertNotNull(pop);
		assertEquals("附近有1个免费WiFi：Cafe-Free", pop.tickerText.toString());

		// The user taps the notification: the network is connected.
		pop.contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals("Cafe-Free", WifiDriver.completeConnect());
		// Connected and checked, the app asks for the network's portal page.
		ScreenDriver.await(() -> {
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			return BusinessStandIn.current().portalRequests().contains("Cafe-Free");
		});
	}
}
