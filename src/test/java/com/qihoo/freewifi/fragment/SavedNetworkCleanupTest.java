package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.nb.auto.AutoConnectDBHelper;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.ConnectRecord;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/**
 * 5 s after a connect ends (checked, or disconnected), the system's saved networks are pruned:
 * stale open ones and blacklisted ones removed, disabled ones enabled; the user's disconnect
 * records the attempt in magic_wifi.db; a network added afterwards keeps the saved ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedNetworkCleanupTest {

	@Test
	public void endedConnectCleansSavedNetworksAndRecordsTheAttempt() throws Exception {
		MainActivity main = AppDriver.firstLaunch();
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		// Networks the system kept from before: an open one, a disabled one, one to blacklist.
		save(wifi, "Old-Open", null, false);
		int work = save(wifi, "Work", "secret34", true);
		save(wifi, "Blocked", "secret12", false);
		WifiDriver.offerScanResults();
		// As the detail page's blacklist button does (AddToBlacklistTask).
		WifiConnectionManager.getExistingInstance().addToBlacklist("Blocked");
		assertFalse(shadowOf(wifi).isNetworkEnabled(work));

		WifiJobs.tap(main, "Cafe-Free");
		WifiDriver.completeConnect();
		WifiSteps.awaitPassing(() -> WifiConnectionManager.getExistingInstance().getState() == WifiState.CHECKED);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("[Work, Cafe-Free]", WifiJobs.savedSsids().toString());
		assertTrue(shadowOf(wifi).isNetworkEnabled(work));

		// The user disconnects from the option panel; the open network goes too once the connect is over.
		WifiSteps.openPanel(main);
		AccountDriver.await(() -> main.findViewById(R.id.btn_disconnect) != null);
		main.findViewById(R.id.btn_disconnect).performClick();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("[Work]", WifiJobs.savedSsids().toString());
		ConnectRecord record = AutoConnectDBHelper.getInstance().queryRecord("Cafe-Free");
		assertEquals(3000, record.result);
		assertEquals(1, record.totalTimes);

		// A network added after the removals gets an id of its own: the saved ones stay.
		WifiJobs.connectWithPassword(main, "Office", "office-key");
		assertEquals("[Work, Office]", WifiJobs.savedSsids().toString());
	}

	private static int save(WifiManager wifi, String ssid, String key, boolean disabled) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (key == null) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.preSharedKey = "\"" + key + "\"";
		}
		if (disabled) {
			config.status = WifiConfiguration.Status.DISABLED;
		}
		return wifi.addNetwork(config);
	}
}
