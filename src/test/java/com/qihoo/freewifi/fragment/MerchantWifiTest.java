package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

import stubs.server.BusinessStandIn;
import stubs.server.StandInServer;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/**
 * Merchant Wi-Fi: once a Wi-Fi network connects, the config sync brings the device's phone number and
 * the merchant strategy list, its bloom and plugin files download, the next scan marks the merchant's
 * shop AP (listed as free) and a tap on it connects with the downloaded strategy as far as loading its
 * plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantWifiTest {

	@Test
	public void merchantStrategyDownloadsAndMarksItsShopAp() throws Exception {
		StandInServer.start();
		BusinessStandIn business = BusinessStandIn.current();
		business.addStrategy("p1", "Office Cafe", Collections.singletonList("Office"),
				Collections.singletonList("02:00:00:00:00:03"));
		business.mobile(DeviceIDUtils.getIMEI2(RuntimeEnvironment.getApplication()), "13800138000");
		SystemDriver.mountStorage();
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ListView list = (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
		assertTrue(ScreenDriver.texts(list).indexOf("Office") > ScreenDriver.texts(list).indexOf(main.getString(R.string.other_wifi)));

		ScreenDriver.tapNetwork(main, "Cafe-Free");
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> business.downloads("p1.bloom") == 1 && business.downloads("p1.jar") == 1
				&& BusinessInfoDBHelper.getInstance(RuntimeEnvironment.getApplication()).getDownloadedList().size() == 1
				&& !DeviceIDUtils.getPhoneNumber(RuntimeEnvironment.getApplication()).isEmpty());
		assertEquals("13800138000", DeviceIDUtils.getPhoneNumber(RuntimeEnvironment.getApplication()));
		// The app passes on one scan result every 3 s of real time.
		Thread.sleep(3100);
		WifiDriver.offerScanResults();
		ShadowLooper.idleMainLooper();
		assertTrue(ScreenDriver.texts(list).indexOf("Office") < ScreenDriver.texts(list).indexOf(main.getString(R.string.other_wifi)));

		// The plugin is outside code (the served jar holds no class): the factory checks and restores
		// the downloaded file and makes its class loader, whose load fails; the default strategy connects.
		ScreenDriver.tapNetwork(main, "Office");
		assertTrue(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "app_dex").isDirectory());
		assertNotEquals(WifiState.IDLE, WifiConnectionManager.getExistingInstance().getState());
	}
}
