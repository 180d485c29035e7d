package com.qihoo.freewifi.account.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountStandIn;
import stubs.server.UserStandIn;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.ConnectManager;

/** Sign-in from the Me tab: through the sign-in form, or by picking an account saved on the device. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void signInShowsNameAndCoinsFromTheProfile() {
		MineFragment mine = AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1");
		String qid = AccountStandIn.current().byName("13800138000").qid;
		assertEquals(100, UserStandIn.current().user(qid).score);
		assertEquals("13800138000", text(mine.getView(), R.id.user));
		assertEquals("100", text(mine.getView(), R.id.goldCounts));
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.nologin_tips).getVisibility());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStaysSignedOut() {
		AccountStandIn.current().login("13800138000", "secret1");
		MineFragment mine = AccountDriver.mineTab(AppDriver.firstLaunch());
		mine.getView().findViewById(R.id.btn_account).performClick();
		FwAddAccountsActivity form = next(FwAddAccountsActivity.class);
		AccountDriver.submitForm(form, "13800138000", "secret2");
		await(form::isFinishing);
		assertEquals("密码错误", AccountDriver.toast());
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertEquals("登录得奖励", text(mine.getView(), R.id.user));
	}

	@Test
	public void accountSavedByAnotherAppIsPickedWithOneTap() throws Exception {
		MineFragment mine = AccountDriver.mineTab(AppDriver.firstLaunch());
		// Another app of the device signed in and saved its account for single sign-on.
		AccountInfo saved = new AccountInfo(new JSONObject(AccountStandIn.current().login("lee@example.com", "secret1"))
				.getJSONObject("user"));
		ConnectManager.getInstance().getConnection().saveAccount(saved, "com.example.other");

		mine.getView().findViewById(R.id.btn_account).performClick();
		next(FwAddAccountsActivity.class);
		FwSelectAccountsActivity select = next(FwSelectAccountsActivity.class);
		View pick = ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) pick).getChildAt(0).performClick();

		await(() -> AccountManager.getInstance().isLoggedIn() && !text(mine.getView(), R.id.goldCounts).isEmpty());
		assertEquals(saved.qid, AccountManager.getInstance().getUserId());
		assertEquals("lee@example.com", text(mine.getView(), R.id.user));
		assertEquals(100, UserStandIn.current().user(saved.qid).score);
	}
}
