package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.service.WifiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import unnamed.WifiServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's side of Wi-Fi: Robolectric's Wi-Fi manager sends no broadcasts, so this offers a few access
 * points and announces them as the system would after a scan, and finishes, fails or drops the
 * connect the app asked for with the broadcasts the system sends.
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
		WifiServiceClient.bindService(context);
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

	/**
	 * Finishes the connect the app last asked for (the network it enabled): connection info with the
	 * app's network id, the SSID and the BSSID of the scan, an address; then supplicant completed,
	 * network connected and connectivity changed. Returns the SSID connected.
	 */
	public static String completeConnect() {
		WifiManager wifiManager = wifiManager();
		WifiConfiguration config = pendingNetwork();
		String ssid = config.SSID.replace("\"", "");
		String bssid = "02:00:00:00:00:ff";
		for (ScanResult result : wifiManager.getScanResults()) {
			if (ssid.equals(result.SSID)) {
				bssid = result.BSSID;
			}
		}
		WifiInfo info = ShadowWifiInfo.newInstance();
		ShadowWifiInfo shadow = shadowOf(info);
		shadow.setSSID(ssid);
		shadow.setBSSID(bssid);
		shadow.setNetworkId(config.networkId);
		shadow.setRssi(-50);
		shadow.setSupplicantState(SupplicantState.COMPLETED);
		try {
			shadow.setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 23}));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		announce(info, NetworkInfo.DetailedState.CONNECTED);
		return ssid;
	}

	/** The access point refuses the key of the pending connect: the supplicant's error, twice, as the system retries once. */
	public static void failAuthentication() {
		for (int i = 0; i < 2; i++) {
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setNetworkId(pendingNetwork().networkId);
			shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
			Intent supplicant = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			supplicant.putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED);
			supplicant.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING);
			setState(info, NetworkInfo.DetailedState.DISCONNECTED);
			RuntimeEnvironment.getApplication().sendBroadcast(supplicant);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The connection drops: no network, supplicant disconnected, network and connectivity broadcasts. */
	public static void disconnect() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setNetworkId(-1);
		shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
		announce(info, NetworkInfo.DetailedState.DISCONNECTED);
	}

	/** The network the app enabled last (Robolectric keeps its configuration). */
	private static WifiConfiguration pendingNetwork() {
		WifiManager wifiManager = wifiManager();
		return shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
	}

	private static void announce(WifiInfo info, NetworkInfo.DetailedState state) {
		NetworkInfo networkInfo = setState(info, state);
		Context context = RuntimeEnvironment.getApplication();
		Intent supplicant = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		supplicant.putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) info.getSupplicantState());
		context.sendBroadcast(supplicant);
		Intent network = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		network.putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo);
		network.putExtra(WifiManager.EXTRA_BSSID, info.getBSSID());
		network.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
		context.sendBroadcast(network);
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivity.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, networkInfo);
		connectivity.putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
		context.sendBroadcast(connectivity);
		ShadowLooper.idleMainLooper();
	}

	/** Sets what the Wi-Fi and connectivity managers report now. */
	private static NetworkInfo setState(WifiInfo info, NetworkInfo.DetailedState state) {
		Context context = RuntimeEnvironment.getApplication();
		boolean connected = state == NetworkInfo.DetailedState.CONNECTED;
		NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected);
		shadowOf(wifiManager()).setConnectionInfo(info);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(networkInfo);
		return networkInfo;
	}

	private static WifiManager wifiManager() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * The system's saved networks numbered as a device numbers them (set for every test in
	 * robolectric.properties): Robolectric gives a new network the count of saved ones as its id,
	 * which after a removal is another saved network's id and replaces that network; a device gives
	 * each new network the next id of its own, one no saved network has, and leaves the caller's
	 * configuration as it was.
	 */
	@Implements(WifiManager.class)
	public static class DeviceWifiManager extends ShadowWifiManager {
		private int nextNetworkId;

		@Implementation
		@Override
		protected int addNetwork(WifiConfiguration config) {
			if (config == null) {
				return super.addNetwork(config);
			}
			for (WifiConfiguration saved : getConfiguredNetworks()) {
				nextNetworkId = Math.max(nextNetworkId, saved.networkId + 1);
			}
			int given = config.networkId;
			config.networkId = nextNetworkId++;
			int id = updateNetwork(config);
			config.networkId = given;
			return id;
		}
	}
}
