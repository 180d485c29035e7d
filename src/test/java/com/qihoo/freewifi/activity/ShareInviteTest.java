package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.InviteStandIn;
import stubs.server.StandInServer;
import unnamed.AccountInfo;
import unnamed.AccountManager;

/** The invite sheet from the Me tab's share row. */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteTest {
	static final String QID = "10001";

	@Test
	public void inviteSheetShowsTheFiguresAndSharesTheInviteLink() throws Exception {
		StandInServer.start();
		InviteStandIn server = InviteStandIn.current();
		server.invited.put(QID, 3);
		// Signed in earlier: the account the app's sign-in leaves in AccountManager.
		AccountManager.getInstance().saveUserInfo(new AccountInfo("user", QID, "Q-cookie", "T-cookie", "", null));
		MainActivity main = AppDriver.firstLaunch();
		main.findViewById(R.id.mine).performClick();
		PageDriver.idle();
		main.findViewById(R.id.mine_share).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ShareInviteDialogActivity sheet = Robolectric.buildActivity(ShareInviteDialogActivity.class, intent).setup().get();

		TextView figures = (TextView) sheet.findViewById(R.id.scoreinfo);
		PageDriver.await(() -> figures.getText().toString().matches("\\D*3\\D*300\\D*"));
		PageDriver.await(() -> server.drawn.contains(InviteStandIn.code(QID)));
		sheet.findViewById(R.id.copylink).performClick();
		ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(InviteStandIn.link(QID), clipboard.getText().toString());
		assertTrue(sheet.isFinishing());
	}
}
