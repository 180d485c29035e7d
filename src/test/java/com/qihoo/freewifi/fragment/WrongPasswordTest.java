package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.WifiState;

/**
 * The password dialog takes only a key that fits the network's security; a secured network with
 * a wrong key, then the right one typed in the wrong-password dialog, connects.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {

	@Test
	public void theCorrectedPasswordConnects() {
		WifiJobs.server();
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		WifiJobs.tap(main, "Office");
		// Office is WPA2: a 5-character key (a WEP length) leaves Connect off, an 8-character one turns it on.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.password)).setText("short");
		assertFalse(dialog.findViewById(R.id.bt_capdl_connect).isEnabled());
		((TextView) dialog.findViewById(R.id.password)).setText("wrong-key");
		assertTrue(dialog.findViewById(R.id.bt_capdl_connect).isEnabled());
		WifiJobs.typeAndTap(R.id.password, "wrong-key", R.id.bt_capdl_connect);
		assertEquals("wrong-key", WifiJobs.savedKey("Office"));
		WifiDriver.failAuthentication();
		WifiJobs.typeAndTap(R.id.password, "right-key", R.id.bt_capdl_connect);
		assertEquals("right-key", WifiJobs.savedKey("Office"));
		assertEquals("Office", WifiDriver.completeConnect());
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
	}
}
