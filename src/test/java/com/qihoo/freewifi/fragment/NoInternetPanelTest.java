package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HotspotStandIn;

/**
 * A secured network without internet ends its check failed; the panel offers a retry, and once
 * the network is back, the retry's check turns the header to connected.
 */
@RunWith(RobolectricTestRunner.class)
public class NoInternetPanelTest {

	@Test
	public void networkWithoutInternetShowsTheNoInternetPanel() throws Exception {
		WifiJobs.server().setOffline(true);
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.connectWithPassword(main, "Office", "office-key");
		assertEquals(1, WifiJobs.wifi().getCurrentCheckResult().resConnectivity);
		WifiJobs.openPanel(main);
		TextView status = (TextView) main.findViewById(R.id.ap_connect_status);
		assertEquals("无法上网", status.getText().toString());
		// The network comes back and Retry is tapped at once, before the check's own next try
		// (no time passes): the check runs again and the header tells its result.
		HotspotStandIn.current().setOffline(false);
		main.findViewById(R.id.btn_retry).performClick();
		for (int i = 0; i < 500 && !"已连接".equals(status.getText().toString()); i++) {
			WifiJobs.idle();
			Thread.sleep(10);
		}
		assertEquals("已连接", status.getText().toString());
		assertEquals(0, WifiJobs.wifi().getCurrentCheckResult().resConnectivity);
	}
}
