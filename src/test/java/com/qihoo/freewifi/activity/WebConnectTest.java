package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BusinessStandIn;
import stubs.server.HotspotStandIn;
import unnamed.ExternalBridge;
import unnamed.WifiState;

/**
 * The web entry: the Me tab's shop row (on once the config sync turns it on) opens the shop page,
 * which has the app test the shop's Wi-Fi password. Robolectric fetches no web pages: PageDriver loads
 * the page from the stand-in and the test makes the bridge call the page's test button makes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebConnectTest {

	@Test
	public void shopPageConnectsWithItsPassword() throws Exception {
		HotspotStandIn hotspot = WifiJobs.server();
		BusinessStandIn.current().reset();
		BusinessStandIn.current().shopRow = true;
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.tap(main, "Cafe-Free");
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);

		main.findViewById(R.id.mine).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_shopmgr).getVisibility());
		WebActivity web = ScreenDriver.meTabRow(main, R.id.mine_shopmgr, WebActivity.class);
		assertTrue(PageDriver.load(web.mWebView).contains("TestShopPassWord"));
		ExternalBridge bridge = (ExternalBridge) shadowOf(web.mWebView).getJavascriptInterface("AndroidWebview");
		// A wrong key first: the access point refuses it and the page hears so.
		bridge.TestShopPassWord("Office", "latte-wrong", "onTested");
		WifiJobs.idle();
		WifiDriver.failAuthentication();
		ScreenDriver.await(() -> shadowOf(web.mWebView).getLastLoadedUrl().contains("onTested(\"Office\", false)"));
		// The right key replaces the failed one's saved network.
		bridge.TestShopPassWord("Office", "espresso-88", "onTested");
		WifiJobs.idle();
		assertEquals("Office", WifiDriver.completeConnect());
		ScreenDriver.await(() -> shadowOf(web.mWebView).getLastLoadedUrl().contains("onTested(\"Office\", true)"));
		assertEquals("[Cafe-Free, Office]", WifiJobs.savedSsids().toString());
		assertEquals("espresso-88", WifiJobs.savedKey("Office"));
		assertEquals("espresso-88", hotspot.shopPasswords.get(0).get("pwd"));
	}
}
