package com.qihoo.freewifi.raffle;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;

import android.view.View;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.RedPacketStandIn;

/** The red-packet raffle: the Wi-Fi tab's entry (from the lobby config) opens it. */
@RunWith(RobolectricTestRunner.class)
public class RaffleTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
		RedPacketStandIn.current().reset();
	}

	@Test
	public void entryShowsFromTheLobbyConfigAndOpensTheRaffle() {
		RedPacketStandIn.current().redPacket = true;
		MainActivity main = AppDriver.firstLaunch();
		View entry = main.findViewById(R.id.hongbao_enter);
		await(() -> entry.getVisibility() == View.VISIBLE);
		entry.performClick();
		next(RaffleActivity.class);
	}
}
