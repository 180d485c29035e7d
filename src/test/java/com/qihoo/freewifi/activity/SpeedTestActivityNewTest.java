package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SpeedTestDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SpeedTestStandIn;
import unnamed.WifiConnectionManager;

/**
 * On a connected network the speed test downloads the stand-in's package, shows the speed and reports it;
 * its result button opens the page it offers.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityNewTest {

	@Test
	public void speedTestReportsTheMeasuredSpeed() throws Exception {
		SpeedTestStandIn server = SpeedTestStandIn.current();
		SpeedTestActivityNew speed = SpeedTestDriver.open(server);
		assertEquals("一个数据包走进了酒吧。", ((TextView) speed.findViewById(R.id.tv_joke)).getText().toString());

		double kbps = SpeedTestDriver.finish(server).get(0);
		assertTrue(String.valueOf(kbps), kbps > 60 && kbps < 140);
		assertEquals(kbps * 1024, Double.parseDouble(WifiConnectionManager.getExistingInstance().getCurrentAccessPoint().testSpeed()), 1);
		assertEquals("当前网速可流畅玩游戏", ((TextView) speed.findViewById(R.id.tv_tspeed_desc)).getText().toString());
		// At this speed the first result button offers videos, opened through the API's jump link.
		speed.findViewById(R.id.btn_result_1).performClick();
		WebActivity videos = ScreenDriver.next(WebActivity.class);
		assertTrue(PageDriver.load(videos.mWebView).contains("<li>测速文件</li>"));
	}
}
