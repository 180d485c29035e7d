package com.qihoo.freewifi.fragment;

import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import org.robolectric.shadows.ShadowLooper;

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
}
