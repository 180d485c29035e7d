package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CarrierStandIn;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/**
 * ChinaNet: the hotspot SDK (WifiSupplierImpl) joins the hotspot and logs its account in on the
 * portal; a heartbeat session from Card.tid beats on /d/, and stopping logs the account out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChinaNetHotspotTest {

	@Test
	public void chinaNetConnectsThroughTheSdkAndBeats() throws Exception {
		MainActivity main = WifiSteps.tapCarrier("ChinaNet", "02:00:00:00:00:11");
		CarrierStandIn carrier = CarrierStandIn.current();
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
