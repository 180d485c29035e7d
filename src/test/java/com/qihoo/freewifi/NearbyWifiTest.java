package com.qihoo.freewifi;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Wi-Fi tab lists what a scan finds, through the Wi-Fi service. A class of its own: the app's
 * Wi-Fi singletons keep the first test's system services (each class runs in a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyWifiTest {

	@Test
	public void scanResultsFillTheNearbyList() {
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
		String texts = WifiJobs.texts(list);
		assertTrue(texts, texts.contains("Cafe-Free") && texts.contains("Home-Net") && texts.contains("Office"));
	}
}
