package com.qihoo.freewifi.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo360.barcode.libs.ZxingBarcodeInfo;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BarcodeResult;
import unnamed.WifiState;

/** A Wi-Fi QR code scanned from the header menu's scanner connects that network with its password. */
@RunWith(RobolectricTestRunner.class)
public class QrConnectTest {

	@Test
	public void scannedWifiCodeConnects() {
		WifiJobs.server();
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		main.getConnectFragment().getView().findViewById(R.id.headerMenu).performClick();
		WifiJobs.idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnQR).performClick();
		BarcodeScanActivity scanner = ScreenDriver.next(BarcodeScanActivity.class);
		// Robolectric has no camera: the code is handed to the scanner as its decoder reports a decoded frame.
		BarcodeScanView view = (BarcodeScanView) scanner.findViewById(R.id.barcode_scan_scanview);
		BarcodeScanView.getDecodeResultListener(view).onDecodeResult(view, new BarcodeResult(new ZxingBarcodeInfo(
				new Result("WIFI:T:WPA;S:Office;P:office-key;;", null, null, BarcodeFormat.QR_CODE))));
		WifiJobs.idle();
		assertEquals("office-key", WifiJobs.savedKey("Office"));
		assertEquals("Office", WifiDriver.completeConnect());
		ScreenDriver.await(() -> WifiJobs.wifi().getState() == WifiState.CHECKED);
	}

	/** The header menu's "add a network": a name typed and cleared again leaves Add disabled. */
	@Test
	public void clearedNetworkNameDisablesAdd() {
		WifiJobs.server();
		MainActivity main = AppDriver.firstLaunch();
		main.getConnectFragment().getView().findViewById(R.id.headerMenu).performClick();
		WifiJobs.idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnAdd).performClick();
		WifiJobs.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.ssidname_edit);
		name.setText("Office");
		assertTrue(dialog.findViewById(android.R.id.button1).isEnabled());
		name.setText("");
		assertFalse(dialog.findViewById(android.R.id.button1).isEnabled());
	}
}
