package com.qihoo.freewifi.fragment;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.widget.LabbyItemView;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import stubs.server.UserStandIn;

/** The signed-in Me tab: its counters and the daily check-in with the coins popup. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void checkInAddsTheDaysCoinsAndShowsThePopup() {
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		UserStandIn.User user = UserStandIn.current().user(AccountStandIn.current().byName("13800138000").qid);
		assertEquals("今日签到，可赚取 10 金币", text(mine.getView(), R.id.tv_check_tip));

		mine.getView().findViewById(R.id.hiv_sign).performClick();
		ScoreResultActivity popup = next(ScoreResultActivity.class);
		assertEquals("+10 金币", AccountDriver.texts(popup).get(0));
		assertTrue(text(mine.getView(), R.id.tv_check_tip).startsWith("已连签 1 天，明"));
		assertEquals(110, user.score);
		await(() -> "110".equals(text(mine.getView(), R.id.goldCounts)));
	}

	@Test
	public void sharedWifiRowShowsTheWifiCountNotTheRealNameStatus() {
		AccountStandIn.current().login("13800138000", "secret1");
		AccountStandIn.current().byName("13800138000").mobile = "13800138000";
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		assertEquals("0", ((LabbyItemView) mine.getView().findViewById(R.id.viv_capture)).getSubtitleRightView().getText().toString());
	}
}
