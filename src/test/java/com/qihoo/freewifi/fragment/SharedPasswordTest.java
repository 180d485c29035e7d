package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HotspotStandIn;
import unnamed.WifiState;

/** A scan fetches the shared passwords; a tap connects a shared network with its password. */
@RunWith(RobolectricTestRunner.class)
public class SharedPasswordTest {

	@Test
	public void sharedNetworkConnectsWithTheServersPassword() {
		HotspotStandIn server = WifiJobs.server();
		server.share("Home-Net", "02:00:00:00:00:02", "secret123", "20002");
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ScreenDriver.await(() -> WifiJobs.point(main, "Home-Net") != null && WifiJobs.point(main, "Home-Net").shared());
		WifiJobs.tap(main, "Home-Net");
		assertEquals("secret123", WifiJobs.savedKey("Home-Net"));
		assertEquals("Home-Net", WifiDriver.completeConnect());
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
		assertEquals("Home-Net", server.connectReports.get(0).get("ssid"));
	}
}
