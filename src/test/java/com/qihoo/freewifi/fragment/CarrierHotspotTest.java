package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.AccountStandIn;
import stubs.server.CarrierStandIn;
import stubs.server.TimeCardStandIn;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/**
 * A carrier hotspot connects with a card from the card server and the card's login on the
 * carrier's portal; its heartbeat reaches the card server, the time card panel shows the time, and
 * stopping takes the card offline, logs out of the portal, syncs the used time and ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierHotspotTest {

	@Test
	public void carrierNetworkConnectsThroughCardAndPortal() throws Exception {
		MainActivity main = WifiSteps.tapCarrier("CMCC-WEB", "02:00:00:00:00:10");
		CarrierStandIn carrier = CarrierStandIn.current();
		String qid = AccountStandIn.current().byName("13800138000").qid;
		assertTrue(carrier.loggedIn() == null);
		WifiDriver.completeConnect();
		CarrierStandIn.Card card = carrier.card(qid, "CMCC-WEB");
		AccountDriver.await(() -> card.account.equals(carrier.loggedIn()));
		AccountDriver.await(() -> card.notices.contains("1001"));
		// The system fires the heartbeat alarm (every rate) until a beat reaches the card server: the first
		// after the notice's answer (its 10 s rate) goes out.
		PendingIntent alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		for (int i = 0; i < 50 && carrier.heartbeats(card.token) == 0; i++) {
			alarm.send();
			Thread.sleep(200);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(carrier.heartbeats(card.token) > 0);

		// The time card panel: time left, then stop.
		WifiSteps.awaitPassing(() -> WifiConnectionManager.getExistingInstance().getState() == WifiState.CHECKED);
		WifiSteps.openPanel(main);
		AccountDriver.await(() -> main.findViewById(R.id.timecard_remain_text) != null);
		assertEquals("2", ((TextView) main.findViewById(R.id.timecard_remain_text)).getText().toString());
		// The clock is set (the system's broadcast): the session charges the time used so far, and
		// stopping syncs it to the time card server.
		Thread.sleep(1000);
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.btn_stop).performClick();
		AccountDriver.await(() -> card.offline && carrier.loggedIn() == null);
		AccountDriver.await(() -> !TimeCardStandIn.current().syncs(qid).isEmpty());
		// The session is over: the state goes back to idle and the header drops the network.
		AccountDriver.await(() -> WifiConnectionManager.getExistingInstance().getState() == WifiState.IDLE);
		assertEquals(View.GONE, main.findViewById(R.id.viewWifiStatus).getVisibility());
	}
}
