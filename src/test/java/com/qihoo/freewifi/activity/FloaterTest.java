package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.widget.ViewHeader;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		MainActivity main = AppDriver.firstLaunch();
		main.findViewById(R.id.mine).performClick();
		ShadowLooper.idleMainLooper();
		((ViewHeader) main.findViewById(R.id.viewHeaderMine)).getRightButton().performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		settings.findViewById(R.id.wifi_setting).performClick();
		WiFiSettingActivity wifiSettings = next(settings, WiFiSettingActivity.class);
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

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
