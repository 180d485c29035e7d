package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import stubs.server.CarrierStandIn;
import stubs.server.UserStandIn;
import unnamed.TimeCardUtils;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/**
 * W15, ChinaNet: the hotspot SDK (WifiSupplierImpl) joins the hotspot and logs its account in on the
 * portal; a heartbeat session from Card.tid beats on /d/, and stopping logs the account out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChinaNetHotspotTest {

	@Test
	public void chinaNetConnectsThroughTheSdkAndBeats() throws Exception {
		AccountDriver.startServers();
		CarrierStandIn carrier = CarrierStandIn.current();
		carrier.reset();
		carrier.heartbeatRate = 10;
		MainActivity main = AppDriver.firstLaunch();
		AccountDriver.signIn(main, "13800138000", "secret1");
		UserStandIn.current().user(AccountStandIn.current().byName("13800138000").qid).remain = 7200;
		main.findViewById(R.id.nearby).performClick();
		Thread.sleep(5000);
		AccountDriver.mineTab(main);
		AccountDriver.await(() -> TimeCardUtils.getRemainMinutes() == 120);
		main.findViewById(R.id.nearby).performClick();

		WifiDriver.offerScanResults(WifiDriver.scanResult("ChinaNet", "02:00:00:00:00:11", "[ESS]", -50));
		WifiJobs.tap(main, "ChinaNet");
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		AccountDriver.await(() -> shadowOf(wifi).getLastEnabledNetwork() != null);
		WifiDriver.completeConnect();
		WifiSteps.awaitPassing(() -> WifiConnectionManager.getExistingInstance().getState() == WifiState.CHECKED);
		AccountDriver.await(() -> carrier.loggedIn() != null && !carrier.tids().isEmpty());
		String tid = carrier.tids().get(0);
		AccountDriver.await(() -> carrier.heartbeats(tid) > 0);

		WifiSteps.openPanel(main);
		AccountDriver.await(() -> main.findViewById(R.id.btn_stop) != null);
		main.findViewById(R.id.btn_stop).performClick();
		AccountDriver.await(() -> carrier.loggedIn() == null);
		assertEquals(0, carrier.tids().size());
	}
}
