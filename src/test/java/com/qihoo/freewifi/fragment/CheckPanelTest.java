package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HotspotStandIn;
import unnamed.WifiState;

/**
 * After a connect the check asks the server, whose notice (of either kind) opens the web
 * dialog; a tap on the header opens the check panel, whose news opens the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPanelTest {

	@Test
	public void checkedNetworkShowsThePanelWithNews() throws Exception {
		HotspotStandIn server = WifiJobs.server();
		server.share("Cafe-Free", "02:00:00:00:00:01", "", "20002").notice = new JSONObject().put("auto_show_type", 2)
				.put("auto_url", "http://web.service.example/vest/index").put("auto_web_url", "http://web.service.example/vest/index")
				.put("auto_dialog_btn_txt", "去看看").put("auto_title", "欢迎");
		server.share("Home-Net", "02:00:00:00:00:02", "secret123", "20002").notice = new JSONObject().put("auto_show_type", 1)
				.put("auto_url", "http://web.service.example/vest/index").put("auto_dialog_btn_txt", "知道了");
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.tap(main, "Cafe-Free");
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
		assertEquals("Cafe-Free", server.connectReports.get(0).get("ssid"));
		DialogNotificationWebViewActivity dialog = ScreenDriver.next(DialogNotificationWebViewActivity.class);
		assertEquals("Cafe-Free", ((TextView) dialog.findViewById(R.id.auto_connect_wifi_name)).getText().toString());
		assertEquals("去看看", ((TextView) dialog.findViewById(R.id.auto_connect_btn_ok)).getText().toString());
		main.getConnectFragment().getView().findViewById(R.id.viewWifiStatus).performClick();
		WifiJobs.idle();
		ScreenDriver.await(() -> main.findViewById(R.id.news_floating) != null
				&& main.findViewById(R.id.news_floating).getVisibility() == View.VISIBLE);
		String texts = WifiJobs.texts(main.findViewById(R.id.news_switcher));
		assertTrue(texts, texts.contains("测一测WiFi网速"));
		// The news item opens the screen it names, and the click is counted.
		main.findViewById(R.id.news_switcher).performClick();
		assertEquals("com.qihoo.freewifi.activity.SpeedTestActivityNew",
				shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
		ScreenDriver.await(() -> server.newsClicks() == 1);

		// A notice of another kind opens the web dialog too.
		ScreenDriver.await(() -> WifiJobs.point(main, "Home-Net") != null && WifiJobs.point(main, "Home-Net").shared());
		WifiJobs.tap(main, "Home-Net");
		assertEquals("Home-Net", WifiDriver.completeConnect());
		dialog = ScreenDriver.next(DialogNotificationWebViewActivity.class);
		assertEquals("Home-Net", ((TextView) dialog.findViewById(R.id.auto_connect_wifi_name)).getText().toString());
		assertEquals("知道了", ((TextView) dialog.findViewById(R.id.auto_connect_btn_ok)).getText().toString());
	}
}
