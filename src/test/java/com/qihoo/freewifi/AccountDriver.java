package com.qihoo.freewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;
import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AccountStandIn;
import stubs.server.StandInServer;
import stubs.server.UserStandIn;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.ConnectManager;
import unnamed.ConnectionClient;

/**
 * The user's steps on the Me tab and the account screens for the tests: the stand-in servers with a
 * fresh state, sign-in through the sign-in form, taps, typing and waiting for the servers' answers.
 */
public class AccountDriver {

	/** Starts the stand-in servers with no accounts, users or messages. */
	public static void startServers() throws Exception {
		StandInServer.start();
		AccountStandIn.current().reset();
		UserStandIn.current().reset();
		// The device's single sign-on service starts with no saved account.
		ConnectionClient sso = ConnectManager.getInstance().getConnection();
		for (AccountInfo info : sso.getAccounts()) {
			sso.send(info);
		}
	}

	/** The Me tab of the main screen, shown. */
	public static MineFragment mineTab(MainActivity main) {
		main.findViewById(R.id.mine).performClick();
		return tab(main, MineFragment.class);
	}

	/** Signs in from the Me tab's login button through the sign-in form; returns when the tab shows the account. */
	public static MineFragment signIn(MainActivity main, String name, String password) {
		MineFragment mine = mineTab(main);
		mine.getView().findViewById(R.id.btn_account).performClick();
		submitForm(next(FwAddAccountsActivity.class), name, password);
		await(() -> AccountManager.getInstance().isLoggedIn() && !text(mine.getView(), R.id.goldCounts).isEmpty());
		skipStarted();
		return mine;
	}

	/** The profile page, opened from the signed-in Me tab's account area. */
	public static AccountProfileActivity profile(MineFragment mine) {
		mine.getView().findViewById(R.id.user_center).performClick();
		return next(AccountProfileActivity.class);
	}

	/** The account page the app opens for a request code, with the page (url) it loads checked. */
	public static AccountWebActivity accountPage(String path) {
		AccountWebActivity page = next(AccountWebActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://login.account.example/intf.php?") && url.contains("CommonAccount.loginToBrowser")
				&& Uri.parse(url).getQueryParameter("destUrl").startsWith("http://i.account.example" + path));
		return page;
	}

	/**
	 * Plays the account web page as a browser would (Robolectric loads no pages): opens the
	 * browser-login url, follows its redirect with the cookie it sets and posts the page's form;
	 * returns the answer page.
	 */
	public static String postPage(String loginUrl, String form) throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL(loginUrl).openConnection();
		login.setInstanceFollowRedirects(false);
		assertEquals(302, login.getResponseCode());
		HttpURLConnection conn = (HttpURLConnection) new URL(login.getHeaderField("Location")).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws Exception {
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Types the name and password into the sign-in form and taps its login button. */
	public static void submitForm(Activity form, String name, String password) {
		List<View> views = views(form.getWindow().getDecorView(), new ArrayList<View>());
		List<EditText> edits = new ArrayList<EditText>();
		for (View view : views) {
			if (view instanceof EditText) {
				edits.add((EditText) view);
			}
		}
		edits.get(0).setText(name);
		edits.get(1).setText(password);
		for (View view : views) {
			if (view instanceof android.widget.Button) {
				view.performClick();
				return;
			}
		}
	}

	/** Runs the main looper until the condition holds (answers come on the servers' threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting; last toast: " + toast());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the next activity started (waiting for it), which must be of the given type. */
	public static <T extends Activity> T next(Class<T> type) {
		return nextController(type).get();
	}

	/** The controller of the next activity started, set up. */
	public static <T extends Activity> ActivityController<T> nextController(Class<T> type) {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Skips the activities started so far (e.g. ones a test does not open). */
	public static void skipStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ShadowToast.getTextOfLatestToast();
	}

	/** The texts an activity shows, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		for (View view : views(activity.getWindow().getDecorView(), new ArrayList<View>())) {
			if (view instanceof TextView && view.isShown()) {
				texts.add(((TextView) view).getText().toString());
			}
		}
		return texts;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static List<View> views(View view, List<View> into) {
		into.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	/** The shown fragment of a type on the main screen (its tab clicked first). */
	public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
		await(() -> find(main.getSupportFragmentManager(), type) != null);
		return find(main.getSupportFragmentManager(), type);
	}

	private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
		for (Fragment fragment : manager.getFragments()) {
			if (type.isInstance(fragment) && fragment.getView() != null) {
				return type.cast(fragment);
			}
			T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
			if (child != null) {
				return child;
			}
		}
		return null;
	}
}
