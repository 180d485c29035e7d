package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TimeCardStandIn;
import unnamed.CustomDialog;
import unnamed.TimeCardUtils;

/** With no time-card minutes left, tapping a carrier hotspot shows the exchange prompt and connects nothing. */
@RunWith(RobolectricTestRunner.class)
public class CarrierTimeCardQuotaTest {

	@Test
	public void carrierConnectWithoutMinutesIsRefusedWithTheExchangePrompt() throws Exception {
		ScreenDriver.signedIn(TimeCardStandIn.current());
		MainActivity main = AppDriver.firstLaunch();
		assertEquals(0, TimeCardUtils.getRemainMinutes());
		WifiDriver.offerScanResults(WifiDriver.scanResult("CMCC-WEB", "02:00:00:00:00:10", "[ESS]", -50));
		ScreenDriver.tapNetwork(main, "CMCC-WEB");
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).getLastEnabledNetwork());
	}
}
