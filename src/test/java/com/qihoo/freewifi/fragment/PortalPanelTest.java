package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WifiState;

/** A network behind a captive portal ends its check needing a login; the panel offers it. */
@RunWith(RobolectricTestRunner.class)
public class PortalPanelTest {

	@Test
	public void portalNetworkShowsTheNeedLoginPanel() {
		WifiJobs.server().setPortal(true);
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.tap(main, "Cafe-Free");
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
		assertEquals(2, WifiJobs.wifi().getCurrentCheckResult().resConnectivity);
		WifiJobs.openPanel(main);
		assertNotNull(main.findViewById(R.id.btn_login));
	}
}
