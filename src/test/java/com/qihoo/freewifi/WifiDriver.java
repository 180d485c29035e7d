package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's side of Wi-Fi: Robolectric's Wi-Fi manager sends no broadcasts, so this offers a few access
 * points and announces them as the system would after a scan.
 */
public class WifiDriver {

	public static void offerScanResults() {
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		List<ScanResult> results = new ArrayList<ScanResult>();
		results.add(scanResult("Cafe-Free", "02:00:00:00:00:01", "[ESS]", -45));
		results.add(scanResult("Home-Net", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60));
		results.add(scanResult("Office", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -75));
		shadowOf(wifiManager).setScanResults(results);
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	private static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.level = level;
		result.frequency = 2437;
		return result;
	}
}
