package com.qihoo.freewifi.fragment;

import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The user's taps on the Wi-Fi tab for the carrier and saved-network tests. */
class WifiSteps {

	/** Taps the nearby list's row of that access point. */
	static void tap(MainActivity main, String ssid) {
		ListView list = (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof AccessPoint && ssid.equals(((AccessPoint) item).ssid())) {
				list.performItemClick(null, i, i);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Lets time pass, 100 ms a step, until the condition holds (the post-connect check waits between its steps). */
	static void awaitPassing(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting");
		}
	}
}
