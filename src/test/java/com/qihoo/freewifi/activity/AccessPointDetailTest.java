package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WifiState;

/** The long-press menu opens an access point's detail page, whose connect button connects it. */
@RunWith(RobolectricTestRunner.class)
public class AccessPointDetailTest {

	@Test
	public void detailPageShowsThePointAndConnectsIt() {
		WifiJobs.server().share("Home-Net", "02:00:00:00:00:02", "secret123", "20002");
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ScreenDriver.await(() -> WifiJobs.point(main, "Home-Net").shared());
		WifiJobs.menu(main, "Home-Net", R.id.detail);
		AccessPointDetailActivity detail = ScreenDriver.next(AccessPointDetailActivity.class);
		String texts = WifiJobs.texts(detail.getWindow().getDecorView());
		assertTrue(texts, texts.contains("Home-Net") && texts.contains("02:00:00:00:00:02"));
		detail.findViewById(R.id.btn_connect).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		WifiJobs.idle();
		assertEquals("secret123", WifiJobs.savedKey("Home-Net"));
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
	}
}
