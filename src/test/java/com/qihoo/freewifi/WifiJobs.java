package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.HotspotStandIn;
import stubs.server.StandInServer;
import unnamed.AccountInfo;
import unnamed.ActionItem;
import unnamed.AccountManager;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/** Steps of the Wi-Fi jobs: the hotspot stand-in afresh, the app started, list taps and waiting. */
public class WifiJobs {

	/** The stand-in running with a fresh hotspot state. */
	public static HotspotStandIn server() {
		try {
			StandInServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		HotspotStandIn.current().reset();
		return HotspotStandIn.current();
	}

	/** The nearby list of the Wi-Fi tab. */
	public static ListView list(MainActivity main) {
		return (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
	}

	/** The list's access point of that name, once the list shows it. */
	public static AccessPoint point(MainActivity main, String ssid) {
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof AccessPoint && ssid.equals(((AccessPoint) item).ssid())) {
				return (AccessPoint) item;
			}
		}
		return null;
	}

	/** Taps the list row of that access point. */
	public static void tap(MainActivity main, String ssid) {
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof AccessPoint && ssid.equals(((AccessPoint) item).ssid())) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
	}

	/** The key the system keeps for a saved network ("" for an open one, null for none saved). */
	public static String savedKey(String ssid) {
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
			if (ssid.equals(config.SSID.replace("\"", ""))) {
				return config.preSharedKey != null ? config.preSharedKey.replace("\"", "") : "";
			}
		}
		return null;
	}

	/** The SSIDs of the networks the system keeps, in its order. */
	public static List<String> savedSsids() {
		WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		List<String> ssids = new ArrayList<String>();
		for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
			ssids.add(config.SSID.replace("\"", ""));
		}
		return ssids;
	}

	public static WifiConnectionManager wifi() {
		return WifiConnectionManager.getExistingInstance();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a view shows, joined by ";". */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + ";";
		}
		String texts = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts;
	}

	/** Types into the field of the dialog shown last and taps the button there (password dialogs). */
	public static void typeAndTap(int field, String text, int button) {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(field)).setText(text);
		dialog.findViewById(button).performClick();
		idle();
	}

	/** Signs the user in as the app's sign-in does. */
	public static void signIn(String qid) {
		AccountManager.getInstance().saveUserInfo(new AccountInfo("user", qid, "Q-cookie", "T-cookie", "", null));
	}

	/** Connects the secured network through the list's password dialog; returns once the check is done. */
	public static void connectWithPassword(MainActivity main, String ssid, String password) {
		tap(main, ssid);
		typeAndTap(R.id.password, password, R.id.bt_capdl_connect);
		WifiDriver.completeConnect();
		ScreenDriver.await(() -> wifi().getState() == WifiState.CHECKED);
	}

	/** Opens the option panel from the list header, as a tap on the connected network does. */
	public static void openPanel(MainActivity main) {
		main.getConnectFragment().getView().findViewById(R.id.viewWifiStatus).performClick();
		idle();
	}

	/** Long-presses the list row of that access point and picks the menu item with that id. */
	public static void menu(MainActivity main, String ssid, int item) {
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof AccessPoint && ssid.equals(((AccessPoint) list.getItemAtPosition(i)).ssid())) {
				list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
			}
		}
		idle();
		ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < menu.getCount(); i++) {
			if (((ActionItem) menu.getAdapter().getItem(i)).id == item) {
				menu.performItemClick(null, i, item);
			}
		}
		idle();
	}

	/** The first view of that type in the tree. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
