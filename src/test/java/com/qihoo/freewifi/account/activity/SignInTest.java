package com.qihoo.freewifi.account.activity;

import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import stubs.server.UserStandIn;

/** Sign-in from the Me tab and the account screens reached from it. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void signInShowsNameAndCoinsFromTheProfile() {
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		String qid = AccountStandIn.current().byName("13800138000").qid;
		assertEquals(100, UserStandIn.current().user(qid).score);
		assertEquals("13800138000", text(mine.getView(), R.id.user));
		assertEquals("100", text(mine.getView(), R.id.goldCounts));
	}
}
