package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.LocationDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.NearbyStandIn;
import stubs.server.StandInServer;

/** The header menu's map shows the free Wi-Fi the server knows near the user's fix. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	@Test
	public void mapOffersMobileDataOfflineThenShowsTheNetworksNearTheFix() throws Exception {
		StandInServer.start();
		NearbyStandIn server = NearbyStandIn.current();
		server.reset();
		server.add("Library-Free", "02:00:00:00:10:01", 39.9001, 116.4001, "Library hall");
		server.add("Far-Away", "02:00:00:00:10:02", 31.2304, 121.4737, "Another city");
		LocationDriver.enable();
		MainActivity main = AppDriver.firstLaunch();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);

		// Wi-Fi tab header: menu button, then the map item.
		main.getConnectFragment().getView().findViewById(R.id.headerMenu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btnMap).performClick();
		MapActivity map = ScreenDriver.next(MapActivity.class);
		TextView openData = (TextView) map.findViewById(R.id.bt_ml_open_data);
		assertEquals(map.getString(R.string.map_dlg_no_internet_search), openData.getText().toString());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		map.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		LocationDriver.fix(39.9000, 116.4000);
		ScreenDriver.await(() -> map.freeApList.size() > 0);
		assertEquals(View.GONE, openData.getVisibility());
		assertEquals("39.9,116.4", server.queries.get(0));
		MapView mapView = (MapView) map.findViewById(R.id.map_content);
		List<Marker> markers = mapView.getMap().getMapScreenMarkers();
		assertEquals(1, markers.size());
		markers.get(0).showInfoWindow();
		String info = ScreenDriver.texts(mapView);
		assertTrue(info, info.contains("Library-Free") && info.contains("Library hall") && info.contains("m;"));
	}
}
