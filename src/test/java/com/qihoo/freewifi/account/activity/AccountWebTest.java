package com.qihoo.freewifi.account.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.widget.ProfileItemView;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import unnamed.AccountManager;
import unnamed.AccountWebJsBridge;

/**
 * The account server's pages (phone verification, password change) opened from the profile page.
 * Robolectric loads no web pages: the test opens the page's address and posts its form as the
 * page would, then calls the page's Client bridge as the answer page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWebTest {

	private AccountProfileActivity profile;
	private AccountStandIn.Account account;

	@Before
	public void signIn() throws Exception {
		AccountDriver.startServers();
		profile = AccountDriver.profile(AccountDriver.signIn(AppDriver.firstLaunch(), "lee@example.com", "secret1"));
		account = AccountStandIn.current().byName("lee@example.com");
	}

	@Test
	public void phoneVerifiedOnThePageIsShownOnTheProfile() throws Exception {
		AccountWebActivity page = submit(R.id.profile_phone, "/security/shimingwap", "mobile=13900139000",
				"Client.bindMobileSuccess()");
		bridge(page).bindMobileSuccess();

		assertEquals("13900139000", account.mobile);
		shadowOf(profile).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
		ProfileItemView phone = (ProfileItemView) profile.findViewById(R.id.profile_phone);
		await(() -> "13900139000".equals(phone.getValue().getText().toString()));
	}

	@Test
	public void passwordChangedOnThePageSignsOut() throws Exception {
		AccountWebActivity page = submit(R.id.profile_password, "/profile/chuserpwdwap", "oldpwd=secret1&newpwd=secret2",
				"Client.modifyPwdSuccess()");
		bridge(page).modifyPwdSuccess();

		assertEquals("secret2", account.password);
		shadowOf(profile).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), null);
		assertEquals("修改密码成功，请重新登录", AccountDriver.toast());
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}

	/**
	 * Taps the profile row, posts the form of the page it opens as the page would and checks that
	 * the answer page calls the bridge method given; returns the page.
	 */
	private AccountWebActivity submit(int row, String path, String form, String call) throws Exception {
		profile.findViewById(row).performClick();
		AccountWebActivity page = AccountDriver.accountPage(path);
		String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(AccountDriver.postPage(url, form).contains(call));
		return page;
	}

	private static AccountWebJsBridge bridge(AccountWebActivity page) {
		return (AccountWebJsBridge) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("Client");
	}
}
