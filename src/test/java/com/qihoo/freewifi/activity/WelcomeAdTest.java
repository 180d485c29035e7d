package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.wifi.wn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PagesStandIn;
import unnamed.PrefsUtil;

/** The welcome ad: its config and picture fetched by the main screen, shown on the next start. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAdTest extends AdHarness {

	@Test
	public void mainScreenStoresTheAdConfigAndPicture() {
		MainActivity main = firstLaunchFetchingTheAd();
		assertEquals(server.welcomeId, PrefsUtil.getString(main, "welcome_id", ""));
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
				PrefsUtil.getString(main, "welcome_image_satar_date", ""));
		assertEquals(PagesStandIn.GAMES_AD_URL, PrefsUtil.getString(main, "welcome_url_328", ""));
		assertEquals(server.seconds, PrefsUtil.getInt(main, "welcome_stay_second", 0));
	}

	@Test
	public void nextStartShowsTheAdAndATapOpensItsPage() {
		firstLaunchFetchingTheAd();
		WelcomeActivity welcome = AppDriver.launch();
		assertNotNull(((ImageView) welcome.findViewById(R.id.iv_welcome)).getDrawable());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_close).getVisibility());
		ScreenDriver.await(() -> server.stats.contains("view:" + server.welcomeId));

		Uri click = Uri.parse(shadowOf(tapAd(welcome).mWebView).getLastLoadedUrl());
		assertEquals("Stat.welcome", click.getQueryParameter("method"));
		assertEquals("click", click.getQueryParameter("dd"));
		assertEquals(PagesStandIn.GAMES_AD_URL, click.getQueryParameter("url"));
	}
}
