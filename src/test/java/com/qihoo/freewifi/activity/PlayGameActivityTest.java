package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SpeedTestDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PagesStandIn;
import stubs.server.SpeedTestStandIn;

/**
 * G1: the speed test's games button opens the light-app host on the stand-in's game centre.
 * Robolectric fetches no web pages: PageDriver loads the host's page from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

	@Test
	public void speedTestGamesButtonOpensTheGameCentre() throws Exception {
		PagesStandIn.games.add("Chess");
		PagesStandIn.games.add("Snake 2");
		SpeedTestStandIn server = SpeedTestStandIn.current();
		SpeedTestActivityNew speed = SpeedTestDriver.open(server);
		SpeedTestDriver.finish(server);
		speed.findViewById(R.id.btn_result_2).performClick();
		PlayGameActivity games = ScreenDriver.next(PlayGameActivity.class);
		assertEquals(games.getString(R.string.labby_title_game), AdHarness.title(games));
		ViewGroup host = (ViewGroup) ((ViewGroup) games.findViewById(R.id.lightappContainer)).getChildAt(0);
		String centre = PageDriver.load((WebView) host.getChildAt(0));
		assertTrue(centre, centre.contains("Chess") && centre.contains("channel=360mfwifi")
				&& centre.contains("game=Snake+2\""));
	}
}
