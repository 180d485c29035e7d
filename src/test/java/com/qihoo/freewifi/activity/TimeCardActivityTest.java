package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AccountStandIn;
import stubs.server.UserStandIn;
import unnamed.ExternalBridge;
import unnamed.ServerApi;
import unnamed.UserAccount;

/**
 * The Me tab's time card row shows the time left and used, the money saved, the exchange page (coins traded
 * for time at the server, the card showing the new time) and help.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCardActivityTest {

	@Test
	public void timeCardShowsTheMinutesLeftAndOpensExchangeAndHelp() throws Exception {
		AccountDriver.startServers();
		MainActivity main = AppDriver.firstLaunch();
		MineFragment mine = AccountDriver.signIn(main, "13800138000", "secret1");
		// The user's time card at the API server: 2 h 15 min left, 90 min used; the day's check-in reloads the profile.
		UserStandIn.User user = UserStandIn.current().user(AccountStandIn.current().byName("13800138000").qid);
		user.remain = 8100;
		user.duration = 5400;
		mine.getView().findViewById(R.id.hiv_sign).performClick();
		ScreenDriver.await(() -> UserAccount.getTimeCardRemain() == 8100);
		TimeCardActivity card = ScreenDriver.meTabRow(main, R.id.viv_time_new, TimeCardActivity.class);

		assertEquals("2", text(card, R.id.tv_lefttime1));
		assertEquals("15", text(card, R.id.tv_lefttime2));
		assertEquals("4.5元", text(card, R.id.tv_money));
		card.findViewById(R.id.timecard_help1).performClick();
		WebActivity exchange = ScreenDriver.next(WebActivity.class);
		assertEquals(ServerApi.getExchangeUrl(), exchange.getIntent().getStringExtra("url"));
		assertTrue(PageDriver.load(exchange.mWebView).contains("exchange(60)"));
		// The page's figures and its 60-coin trade come through the app's bridge, as its script and button call it.
		ExternalBridge bridge = (ExternalBridge) shadowOf(exchange.mWebView).getJavascriptInterface("AndroidWebview");
		long coins = user.score;
		bridge.sendRequest("{\"action\":\"timecard\"}", "show");
		ScreenDriver.await(() -> shadowOf(exchange.mWebView).getLastLoadedUrl().contains("show('{\"coins\":" + coins + ",\"minutes\":135}')"));
		bridge.sendRequest("{\"action\":\"exchange\",\"coins\":60}", "traded");
		ScreenDriver.await(() -> shadowOf(exchange.mWebView).getLastLoadedUrl().contains("traded('{\"coins\":" + (coins - 60) + ",\"minutes\":195}')"));
		assertEquals(coins - 60, user.score);
		assertEquals(8100 + 60 * 60, user.remain);
		bridge.WebNotifyScore(0);
		ScreenDriver.await(() -> UserAccount.getTimeCardRemain() == 11700);
		assertEquals("3", text(card, R.id.tv_lefttime1));
		card.findViewById(R.id.timecard_help2).performClick();
		assertEquals("file:///android_asset/timecard_help.html",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
	}

	private static String text(TimeCardActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}
}
