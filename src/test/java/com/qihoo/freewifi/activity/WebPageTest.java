package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.PageDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubs.server.AdStandIn;
import stubs.server.PagesStandIn;
import unnamed.AppDownloadItem;
import unnamed.DownloadStorage;
import unnamed.ExternalBridge;

/**
 * The in-app browser on the welcome ad's page and its JS bridge.
 * Robolectric fetches no web pages: PageDriver fetches them from the stand-in and reports their
 * events, and the tests make the bridge calls the page's buttons make.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AdHarness {

	@Test
	public void browserLoadsThePageWithTheBridge() throws Exception {
		firstLaunchFetchingTheAd();
		WebActivity web = tapAd(AppDriver.launch());
		assertEquals("1", shadowOf(web.mWebView).getLastAdditionalHttpHeaders().get("FreeWiFi-Client"));
		assertTrue(web.mWebView.getSettings().getUserAgentString().contains(";360freewifi"));
		PageDriver.load(web.mWebView);
		assertTrue(server.stats.contains("click:" + server.welcomeId));
		assertEquals("游戏", title(web));
		assertEquals(web.jsinterface, bridge(web));
	}

	@Test
	public void pageShareButtonOpensTheShareSheet() throws Exception {
		WebActivity web = openAdPage();
		bridge(web).openShare("游戏", PagesStandIn.SHARE_TEXT, PagesStandIn.SHARE_TEXT, PagesStandIn.GAMES_AD_URL, "");
		ShareInviteDialogActivity sheet = ScreenDriver.next(ShareInviteDialogActivity.class);
		sheet.findViewById(R.id.copylink).performClick();
		ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(PagesStandIn.GAMES_AD_URL, clipboard.getText().toString());
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void pageListsTheDownloadedAppsToInstall() throws Exception {
		SystemDriver.mountStorage();
		WebActivity web = openAdPage();
		// An app downloaded earlier (a page's own download first asks a confirm the first commit leaves blank).
		AdStandIn.App app = AdStandIn.current().addApp("u1", "应用1", "com.example.app1");
		File apk = DownloadStorage.getInstance().getFileIn(web, AppDownloadItem.folder + "/" + app.pkgName + ".apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), app.file());
		assertTrue(bridge(web).getDownloadApp().contains(app.pkgName + ".apk"));
	}

	/**
	 * The app loads its list of installed apps, and registers for the package broadcasts, once per
	 * process: this case runs first in the class (JUnit's default order, by the name's hash).
	 */
	@Test
	public void appsOfTheMemoryCardCountAsInstalled() throws Exception {
		WebActivity web = openAdPage();
		SystemDriver.externalAppsAvailable("com.example.app1", "com.example.app2");
		assertTrue(bridge(web).isInstalled("com.example.app1"));
		assertTrue(bridge(web).isInstalled("com.example.app2"));
	}

	/** The object the page reaches as "AndroidWebview". */
	private static ExternalBridge bridge(WebActivity web) {
		return (ExternalBridge) shadowOf(web.mWebView).getJavascriptInterface("AndroidWebview");
	}
}
