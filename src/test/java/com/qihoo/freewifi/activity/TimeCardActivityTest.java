package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TimeCardStandIn;
import unnamed.ServerApi;
import unnamed.UserAccount;

/** W14: the Me tab's time card row shows the time left and used, the money saved, exchange and help. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardActivityTest {

	@Test
	public void timeCardShowsTheMinutesLeftAndOpensExchangeAndHelp() throws Exception {
		ScreenDriver.signedIn(TimeCardStandIn.current());
		// The time card as the sign-in's profile answer leaves it: 2 h 15 min left, 90 min used.
		UserAccount.saveTimeCardRemain(8100);
		UserAccount.saveTimeCardDuration(5400);
		TimeCardActivity card = ScreenDriver.meTabRow(AppDriver.firstLaunch(), R.id.viv_time_new, TimeCardActivity.class);

		assertEquals("2", text(card, R.id.tv_lefttime1));
		assertEquals("15", text(card, R.id.tv_lefttime2));
		assertEquals("4.5元", text(card, R.id.tv_money));
		card.findViewById(R.id.timecard_help1).performClick();
		assertEquals(ServerApi.getExchangeUrl(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
		card.findViewById(R.id.timecard_help2).performClick();
		assertEquals("file:///android_asset/timecard_help.html",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
	}

	private static String text(TimeCardActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}
}
