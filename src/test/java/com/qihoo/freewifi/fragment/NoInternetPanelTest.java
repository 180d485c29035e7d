package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W9: a secured network without internet ends its check failed; the panel offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetPanelTest {

	@Test
	public void networkWithoutInternetShowsTheNoInternetPanel() {
		WifiJobs.server().setOffline(true);
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.connectWithPassword(main, "Office", "office-key");
		assertEquals(1, WifiJobs.wifi().getCurrentCheckResult().resConnectivity);
		WifiJobs.openPanel(main);
		assertNotNull(main.findViewById(R.id.btn_retry));
	}
}
