package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HotspotStandIn;

/**
 * H1: the check panel's share button shares the typed password; the server keeps it, the coins come back and
 * the manor lists the share.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePasswordTest {

	@Test
	public void sharedPasswordEarnsCoins() {
		HotspotStandIn server = WifiJobs.server();
		WifiJobs.signIn("10001");
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.connectWithPassword(main, "Office", "office-key");
		WifiJobs.openPanel(main);
		main.findViewById(R.id.btn_share).performClick();
		ShareActivity share = ScreenDriver.next(ShareActivity.class);
		share.findViewById(R.id.btn_share).performClick();
		assertEquals(String.valueOf(HotspotStandIn.SHARE_COINS), ScreenDriver.next(ScoreResultActivity.class).getIntent().getStringExtra("score"));
		assertEquals("office-key", server.network("02:00:00:00:00:03").pwd);
		assertEquals("10001", server.network("02:00:00:00:00:03").sharedBy);
		assertEquals(HotspotStandIn.SHARE_COINS, server.coins("10001"));
		// The share is listed in the Me tab's manor (My shared Wi-Fi) with the coins it earned.
		MyWifiManorActivity manor = ScreenDriver.meTabRow(main, R.id.viv_capture, MyWifiManorActivity.class);
		ScreenDriver.await(() -> MyWifiManorActivity.getRankAdapter(manor) != null);
		String list = ScreenDriver.texts(manor.findViewById(R.id.data_list_view));
		assertTrue(list, list.contains("Office;" + HotspotStandIn.SHARE_COINS + ";0;"));
	}
}
