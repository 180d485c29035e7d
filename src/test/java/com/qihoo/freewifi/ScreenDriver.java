package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;

/** The user's side of the job tests: waiting for answers, opening what the app started, reading the screen. */
public class ScreenDriver {
	public static final String QID = "10001";

	/** Starts the stand-in server; the given stand-in starts empty and the user is signed in through the app's AccountManager. */
	public static <T> T signedIn(T standIn) throws Exception {
		StandInServer.start();
		standIn.getClass().getMethod("reset").invoke(standIn);
		AccountManager.getInstance().saveUserInfo(new AccountInfo("user", QID, "Q-cookie", "T-cookie", "", null));
		return standIn;
	}

	/** Me tab, then one of its rows; returns the screen the row opened. */
	public static <T extends Activity> T meTabRow(MainActivity main, int row, Class<T> type) {
		main.findViewById(R.id.mine).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(row).performClick();
		return next(type);
	}

	/** Taps the network of that name in the Wi-Fi tab's list. */
	public static void tapNetwork(MainActivity main, String ssid) {
		ListView list = (ListView) main.getConnectFragment().getView().findViewById(R.id.ap_refresh_list);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof AccessPoint && ssid.equals(((AccessPoint) list.getItemAtPosition(i)).ssid())) {
				list.performItemClick(null, i, i);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Runs the main looper until the condition holds (answers come from the stand-in's threads); the
	 * looper's clock keeps pace with the real one, so the app's delayed steps run.
	 */
	public static void await(BooleanSupplier condition) {
		long start = System.nanoTime();
		long passed = 0;
		while (!condition.getAsBoolean()) {
			if (passed > 30_000) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			long now = (System.nanoTime() - start) / 1_000_000;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
			passed = now;
		}
	}

	/** Opens the activity the app started last, which must be of the given type, as the system would. */
	public static <T extends Activity> T next(Class<T> type) {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * On a checked network: opens the check panel from the Wi-Fi header, waits until its news ticker
	 * shows the item of that title and taps it; returns the screen the item names (content
	 * jump_activity, as PushIntentBuilder reads it).
	 */
	public static <T extends Activity> T newsItem(MainActivity main, String title, Class<T> type) {
		await(() -> WifiConnectionManager.getExistingInstance().getState() == WifiState.CHECKED);
		main.getConnectFragment().getView().findViewById(R.id.viewWifiStatus).performClick();
		await(() -> main.findViewById(R.id.news_switcher) != null
				&& title.equals(((TextView) main.findViewById(R.id.news_switcher)).getText().toString()));
		main.findViewById(R.id.news_switcher).performClick();
		return next(type);
	}

	/** The texts shown in a view and its children, each followed by ";". */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + ";" : "";
		}
		String texts = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts;
	}
}
