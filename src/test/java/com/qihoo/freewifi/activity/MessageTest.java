package com.qihoo.freewifi.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		UserStandIn.current().addMessage("欢迎", "附近有免费WiFi");
		UserStandIn.current().addMessage("金币", "每天签到领金币");

		// None stored yet: "no messages" shows until the fetch brings them.
		MineFragment.getHeader(mine).getRightButton2().performClick();
		MessageActivity messages = next(MessageActivity.class);
		await(() -> messages.adapter.getCount() == 2);
		assertEquals("金币", ((MessageInfo) messages.adapter.getItem(0)).title);
		assertFalse(messages.loadingLayout2.isShown());

		// New messages are unread (orange title); a text message opens its page.
		TextView title = (TextView) messages.adapter.getView(0, null, messages.listView).findViewById(R.id.tv_title);
		assertEquals(Color.parseColor("#fc8012"), title.getCurrentTextColor());
		messages.listView.performItemClick(null, messages.listView.getHeaderViewsCount(), 0);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(page.getStringExtra("content").contains("每天签到领金币"));

		// Opened again, the list reads the stored messages, newest first.
		MineFragment.getHeader(mine).getRightButton2().performClick();
		MessageActivity again = next(MessageActivity.class);
		await(() -> again.adapter.getCount() == 2);
		assertEquals("欢迎", ((MessageInfo) again.adapter.getItem(1)).title);
	}
}
