package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.WifiDriver;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.HotspotStandIn;
import stubs.server.ManorStandIn;
import unnamed.InvalidWifiViewHolder;

/** The manor's invalid row lists the shares whose password fails; one in range can be shared again. */
@RunWith(RobolectricTestRunner.class)
public class ShareInvalideWiFiActivityTest {

	@Test
	public void invalidSharesListAndTheOneInRangeReshares() throws Exception {
		ManorStandIn server = ScreenDriver.signedIn(ManorStandIn.current());
		HotspotStandIn hotspot = HotspotStandIn.current();
		hotspot.reset();
		server.share(ScreenDriver.QID, "Home-Net", 3, 12, false, true);
		server.share(ScreenDriver.QID, "Office", 1, 2, true, false).mac = "02:00:00:00:00:03";
		server.share(ScreenDriver.QID, "Old-Flat", 4, 9, true, false);
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		MyWifiManorActivity manor = ScreenDriver.meTabRow(main, R.id.viv_capture, MyWifiManorActivity.class);
		ScreenDriver.await(() -> MyWifiManorActivity.getRankAdapter(manor) != null);
		manor.findViewById(R.id.invalidWifi).performClick();
		ShareInvalideWiFiActivity invalid = ScreenDriver.next(ShareInvalideWiFiActivity.class);
		ScreenDriver.await(() -> ShareInvalideWiFiActivity.getAdapter(invalid) != null);

		ListView list = (ListView) invalid.findViewById(R.id.mfailedShareList);
		assertEquals("共有2个分享的WiFi密码已失效", ((TextView) invalid.findViewById(R.id.textView1)).getText().toString());
		InvalidWifiViewHolder oldFlat = row(list, 1);
		assertEquals("Old-Flat", oldFlat.ssidText.getText().toString());
		oldFlat.actionButton.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		row(list, 0).actionButton.performClick();
		ShareActivity share = ScreenDriver.next(ShareActivity.class);
		assertEquals("Office", ((TextView) share.findViewById(R.id.ap_name)).getText().toString());
		ScreenDriver.await(() -> share.passwordInput.getVisibility() == View.VISIBLE);

		// The new password is checked by a connect, then shared again.
		share.passwordInput.setText("office-2024");
		share.findViewById(R.id.btn_share).performClick();
		assertEquals("Office", WifiDriver.completeConnect());
		ScreenDriver.await(() -> hotspot.network("02:00:00:00:00:03") != null);
		assertEquals(ScreenDriver.QID, hotspot.network("02:00:00:00:00:03").sharedBy);
		assertEquals("office-2024", hotspot.network("02:00:00:00:00:03").pwd);
		ScreenDriver.await(() -> share.isFinishing());
		assertEquals(ScoreResultActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		manor.findViewById(R.id.invalidWifi).performClick();
		ShareInvalideWiFiActivity again = ScreenDriver.next(ShareInvalideWiFiActivity.class);
		ScreenDriver.await(() -> ShareInvalideWiFiActivity.getAdapter(again) != null);
		assertEquals("共有1个分享的WiFi密码已失效", ((TextView) again.findViewById(R.id.textView1)).getText().toString());
	}

	private static InvalidWifiViewHolder row(ListView list, int position) {
		return (InvalidWifiViewHolder) list.getAdapter().getView(position, null, list).getTag();
	}
}
