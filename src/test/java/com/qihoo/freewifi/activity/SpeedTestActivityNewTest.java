package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.TrafficDriver;
import com.qihoo.freewifi.WifiDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SpeedTestStandIn;
import unnamed.WifiConnectionManager;

/** W11: on a connected network the speed test downloads the stand-in's package, shows the speed and reports it. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityNewTest {

	@Test
	public void speedTestReportsTheMeasuredSpeed() throws Exception {
		SpeedTestStandIn server = ScreenDriver.signedIn(SpeedTestStandIn.current());
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ScreenDriver.tapNetwork(main, "Cafe-Free");
		WifiDriver.completeConnect();
		TrafficDriver.follow(server::served);
		SpeedTestActivityNew speed = ScreenDriver.newsItem(main, SpeedTestActivityNew.class);
		assertEquals("A packet walks into a bar.", ((TextView) speed.findViewById(R.id.tv_joke)).getText().toString());

		ScreenDriver.await(() -> !server.speeds("02:00:00:00:00:01").isEmpty());
		double kbps = server.speeds("02:00:00:00:00:01").get(0);
		assertTrue(String.valueOf(kbps), kbps > 60 && kbps < 140);
		assertEquals(kbps * 1024, Double.parseDouble(WifiConnectionManager.getExistingInstance().getCurrentAccessPoint().testSpeed()), 1);
		assertEquals("当前网速可流畅玩游戏", ((TextView) speed.findViewById(R.id.tv_tspeed_desc)).getText().toString());
		speed.findViewById(R.id.btn_result_2).performClick();
		assertEquals(PlayGameActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
