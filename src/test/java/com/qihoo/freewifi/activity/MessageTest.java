package com.qihoo.freewifi.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static org.junit.Assert.assertEquals;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.UserStandIn;
import unnamed.MessageInfo;

/** The message centre, opened from the Me tab's header. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void messageListShowsTheServersMessages() {
		UserStandIn.current().addMessage("欢迎", "附近有免费WiFi");
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		UserStandIn.current().addMessage("金币", "每天签到领金币");

		MineFragment.getHeader(mine).getRightButton2().performClick();
		MessageActivity messages = next(MessageActivity.class);
		await(() -> messages.adapter.getCount() == 2);
		assertEquals("金币", ((MessageInfo) messages.adapter.getItem(0)).title);
		assertEquals("欢迎", ((MessageInfo) messages.adapter.getItem(1)).title);
	}
}
