package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubs.server.ManorStandIn;

/** The Me tab's shared Wi-Fi row opens the manor with the user's shares, rank, invite and board. */
@RunWith(RobolectricTestRunner.class)
public class MyWifiManorActivityTest {

	@Test
	public void manorListsTheSharedNetworksWithRankInviteAndBoard() throws Exception {
		ManorStandIn server = ScreenDriver.signedIn(ManorStandIn.current());
		server.share(ScreenDriver.QID, "Home-Net", 3, 12, false, true);
		server.share(ScreenDriver.QID, "Office", 1, 2, true, false);
		server.share("20002", "Cafe-Free", 5, 20, false, true);
		server.share("20002", "Mall", 0, 0, false, true);
		MyWifiManorActivity manor = ScreenDriver.meTabRow(AppDriver.firstLaunch(), R.id.viv_capture, MyWifiManorActivity.class);
		ScreenDriver.await(() -> MyWifiManorActivity.getRankAdapter(manor) != null);

		String list = ScreenDriver.texts(manor.findViewById(R.id.data_list_view));
		assertTrue(list, list.contains("Home-Net;12;3;") && !list.contains("Office"));
		assertEquals("排名2", ((TextView) manor.findViewById(R.id.share_rank)).getText().toString());
		assertEquals("1", ((TextView) manor.findViewById(R.id.invalid_cnt)).getText().toString());

		manor.findViewById(R.id.headerRightmore).performClick();
		Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(invite.getStringExtra("desc"), invite.getStringExtra("desc").contains("我分享了1个WiFi，今日排名第2"));
		assertTrue(page(invite.getStringExtra("url")).contains("用户 10001 今日排名第 2 名，分享 1 个"));
		manor.findViewById(R.id.yunkong_ad).performClick();
		Intent board = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Robolectric fetches no web pages: the page the web view would load is read here.
		assertTrue(page(board.getStringExtra("url")).contains("1. 用户 20002：今日分享 2 个"));
	}

	@Test
	public void manorListsANetworkSharedAfterAnEmptyVisit() throws Exception {
		ManorStandIn server = ScreenDriver.signedIn(ManorStandIn.current());
		MyWifiManorActivity manor = ScreenDriver.meTabRow(AppDriver.firstLaunch(), R.id.viv_capture, MyWifiManorActivity.class);
		ScreenDriver.await(() -> MyWifiManorActivity.getEmptyLayout(manor).getVisibility() == View.VISIBLE);

		// Back on the screen after sharing one, the list shows it instead of the empty notice.
		server.share(ScreenDriver.QID, "Home-Net", 3, 12, false, true);
		manor.onPause();
		manor.onResume();
		ScreenDriver.await(() -> MyWifiManorActivity.getRankAdapter(manor) != null);
		assertEquals(View.VISIBLE, MyWifiManorActivity.getDataListView(manor).getVisibility());
		assertEquals(View.GONE, MyWifiManorActivity.getEmptyLayout(manor).getVisibility());
	}

	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
