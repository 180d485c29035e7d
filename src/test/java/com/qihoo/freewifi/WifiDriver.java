package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.service.WifiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.WifiServiceBinder2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's side of Wi-Fi: Robolectric's Wi-Fi manager sends no broadcasts, so this offers a few access
 * points and announces them as the system would after a scan.
 */
public class WifiDriver {

	/** Robolectric creates no service on bindService: this creates the Wi-Fi service and hands its binder to the app. */
	public static WifiService startService() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, WifiService.class);
		WifiService service = Robolectric.buildService(WifiService.class, intent).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, WifiService.class), service.onBind(intent));
		// The Application bound before the binder was there: bind again, as its rebinder would.
		WifiServiceBinder2.bindService(context);
		ShadowLooper.idleMainLooper();
		return service;
	}

	/** Offers the three usual access points: Cafe-Free (open), Home-Net and Office (WPA2). */
	public static void offerScanResults() {
		offerScanResults(scanResult("Cafe-Free", "02:00:00:00:00:01", "[ESS]", -45),
				scanResult("Home-Net", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60),
				scanResult("Office", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -75));
	}

	/** Offers the given access points as the result of a scan. */
	public static void offerScanResults(ScanResult... offered) {
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		List<ScanResult> results = new ArrayList<ScanResult>(Arrays.asList(offered));
		shadowOf(wifiManager).setScanResults(results);
		// The app lets one scan result through every 3 s and keeps the time of the last one in a
		// singleton, which outlives a test while Robolectric's clock starts again: a minute passes.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	public static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = level;
		result.frequency = 2437;
		return result;
	}
}
