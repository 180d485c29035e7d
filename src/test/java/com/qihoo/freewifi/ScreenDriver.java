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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.PushIntentBuilder;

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

	/** Runs the main looper until the condition holds (answers come from the stand-in's threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + 30_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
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
	 * Taps the item of the check panel's news ticker that names the given screen (content
	 * jump_activity, as PushIntentBuilder reads it); returns that screen.
	 */
	public static <T extends Activity> T newsItem(MainActivity main, Class<T> type) throws Exception {
		JSONObject item = new JSONObject().put("title", type.getSimpleName()).put("content", "jump_activity")
				.put("jump_app", main.getPackageName()).put("jump_activity", type.getName());
		main.startActivity(PushIntentBuilder.fromJson(main, item));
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
