package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating bubble follows its switch in Wi-Fi settings (Me tab → settings → Wi-Fi settings). */
@RunWith(RobolectricTestRunner.class)
public class FloaterTest {

	@Test
	public void floaterShowsWhileItsSwitchIsOn() {
		SettingActivity settings = SettingTest.settings();
		settings.findViewById(R.id.wifi_setting).performClick();
		WiFiSettingActivity wifiSettings = ScreenDriver.next(WiFiSettingActivity.class);
		assertFalse(floaterShown());

		wifiSettings.findViewById(R.id.checkFloater).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(floaterShown());

		// Switched off, the bubble goes with the service's next update (the next scan).
		wifiSettings.findViewById(R.id.checkFloater).performClick();
		WifiDriver.offerScanResults();
		ShadowLooper.idleMainLooper();
		assertFalse(floaterShown());
	}

	private static boolean floaterShown() {
		WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			if (view.findViewById(R.id.floater_icon) != null) {
				return true;
			}
		}
		return false;
	}
}
