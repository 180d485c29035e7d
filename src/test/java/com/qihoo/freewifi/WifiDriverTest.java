package com.qihoo.freewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/** The Wi-Fi driver plays the system's part of a connect the app starts from the nearby list. */
@RunWith(RobolectricTestRunner.class)
public class WifiDriverTest {

	@Test
	public void tapConnectsAndTheDropIsSeen() {
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ListView list = (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof AccessPoint && "Cafe-Free".equals(((AccessPoint) item).ssid())) {
				list.performItemClick(null, i, i);
			}
		}
		assertEquals("Cafe-Free", WifiDriver.completeConnect());
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		assertTrue(String.valueOf(manager.getState()), manager.isConnected() || manager.getState() == WifiState.CHECKING);
		WifiDriver.disconnect();
		assertEquals(WifiState.IDLE, manager.getState());
	}
}
