package com.qihoo.freewifi.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.AccountStandIn;
import stubs.server.CarrierStandIn;
import stubs.server.UserStandIn;
import unnamed.TimeCardUtils;

/** Steps on the Wi-Fi tab for the carrier and saved-network tests. */
class WifiSteps {

	/**
	 * A signed-in user with two hours on the time card taps an open carrier hotspot in the scan, and
	 * the app enables it; the carrier stand-in asks a heartbeat every 10 s.
	 */
	static MainActivity tapCarrier(String ssid, String bssid) throws Exception {
		AccountDriver.startServers();
		CarrierStandIn.current().reset();
		CarrierStandIn.current().heartbeatRate = 10;
		MainActivity main = AppDriver.firstLaunch();
		AccountDriver.signIn(main, "13800138000", "secret1");
		String qid = AccountStandIn.current().byName("13800138000").qid;
		// Two hours on the user's time card at the API server; the Me tab's next refresh (at most one
		// in 5 s) reads them.
		UserStandIn.current().user(qid).remain = 7200;
		main.findViewById(R.id.nearby).performClick();
		Thread.sleep(5000);
		AccountDriver.mineTab(main);
		AccountDriver.await(() -> TimeCardUtils.getRemainMinutes() == 120);
		main.findViewById(R.id.nearby).performClick();

		WifiDriver.offerScanResults(WifiDriver.scanResult(ssid, bssid, "[ESS]", -50));
		WifiJobs.tap(main, ssid);
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		AccountDriver.await(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
		return main;
	}

	/** Lets time pass, 100 ms a step, until the condition holds (the post-connect check waits between its steps). */
	static void awaitPassing(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting");
		}
	}

	/** The option panel: the header shows it by itself after the check; else the user taps the header. */
	static void openPanel(MainActivity main) {
		if (!main.getConnectFragment().isOptionVisible()) {
			WifiJobs.openPanel(main);
		}
	}
}
