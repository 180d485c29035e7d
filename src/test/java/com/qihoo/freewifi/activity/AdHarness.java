package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.wifi.wn.R;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;
import stubs.server.WelcomeStandIn;
import unnamed.PrefsUtil;

/**
 * Shared steps of the welcome ad and ad page tests: the stand-in running, the first start
 * fetching the ad, the next start showing it, and a tap opening its page in the in-app browser.
 */
abstract class AdHarness {
	WelcomeStandIn server;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		server = WelcomeStandIn.current();
	}

	/** The first start, once the main screen's deferred refresh has stored the ad config and picture. */
	MainActivity firstLaunchFetchingTheAd() {
		MainActivity main = AppDriver.firstLaunch();
		ScreenDriver.await(() -> server.welcomeId.equals(PrefsUtil.getString(main, "welcome_id", ""))
				&& WelcomeActivity.getWelcomeImagePath(main) != null);
		return main;
	}

	/** Taps the ad; returns the in-app browser it opens (the main screen is started beneath it). */
	static WebActivity tapAd(WelcomeActivity welcome) {
		welcome.findViewById(R.id.iv_welcome).performClick();
		Intent page = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		return Robolectric.buildActivity(WebActivity.class, page).setup().get();
	}

	/** From the first start to the ad's page loaded in the in-app browser. */
	WebActivity openAdPage() throws Exception {
		firstLaunchFetchingTheAd();
		WebActivity web = tapAd(AppDriver.launch());
		PageDriver.load(web.mWebView);
		return web;
	}

	static String title(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.headerTitle)).getText().toString();
	}
}
