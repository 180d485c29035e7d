package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.InviteStandIn;
import stubs.server.StandInServer;

/** The invite sheet from the Me tab's share row. */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteTest {

	@Test
	public void inviteSheetShowsTheFiguresAndSharesTheInviteLink() throws Exception {
		InviteStandIn server = ScreenDriver.signedIn(InviteStandIn.current());
		server.invited.put(ScreenDriver.QID, 3);
		ShareInviteDialogActivity sheet = ScreenDriver.meTabRow(AppDriver.firstLaunch(), R.id.mine_share,
				ShareInviteDialogActivity.class);

		TextView figures = (TextView) sheet.findViewById(R.id.scoreinfo);
		ScreenDriver.await(() -> figures.getText().toString().matches("\\D*3\\D*300\\D*"));
		assertTrue(figures.isShown());
		ScreenDriver.await(() -> server.drawn.contains(InviteStandIn.code(ScreenDriver.QID)));
		sheet.findViewById(R.id.copylink).performClick();
		ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(InviteStandIn.link(ScreenDriver.QID), clipboard.getText().toString());
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void signedOutSheetOffersTheLogin() throws Exception {
		StandInServer.start();
		ShareInviteDialogActivity sheet = ScreenDriver.meTabRow(AppDriver.firstLaunch(), R.id.mine_share,
				ShareInviteDialogActivity.class);

		assertTrue(sheet.findViewById(R.id.loginbtn).isShown());
		sheet.findViewById(R.id.loginbtn).performClick();
		AccountDriver.next(FwAddAccountsActivity.class);
	}
}
