package com.qihoo.freewifi.account.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.freewifi.widget.ScoreOptionItem;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import stubs.server.UserStandIn;

/** The coins and tasks centre, opened from the Me tab's coins. */
@RunWith(RobolectricTestRunner.class)
public class MyScoreTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void checkInTwiceTheSameDayIsRefused() {
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		UserStandIn.User user = UserStandIn.current().user(AccountStandIn.current().byName("13800138000").qid);
		mine.getView().findViewById(R.id.viv_gold_new).performClick();
		MyScoreActivity score = next(MyScoreActivity.class);
		ScoreOptionItem checkIn = (ScoreOptionItem) score.findViewById(R.id.scoreItemRegister);
		await(() -> "签到奖励10金币".equals(checkIn.getDescView().getText().toString()));
		assertEquals("100", text(score.getWindow().getDecorView(), R.id.tv_am_account));

		checkIn.performClick();
		assertEquals("+10 金币", AccountDriver.texts(next(ScoreResultActivity.class)).get(0));
		assertEquals(110, user.score);

		checkIn.performClick();
		await(() -> "签到失败".equals(AccountDriver.toast()));
		assertEquals(110, user.score);
	}
}
