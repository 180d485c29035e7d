package com.qihoo.freewifi.account.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AccountStandIn;
import stubs.server.StandInServer;
import stubs.server.UserStandIn;
import unnamed.AccountManager;

/** The profile page opened from the signed-in Me tab: nickname and sex. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private AccountProfileActivity profile;
	private AccountStandIn.Account account;

	@Before
	public void signIn() throws Exception {
		AccountDriver.startServers();
		profile = AccountDriver.profile(AccountDriver.signIn(AppDriver.firstLaunch(), "13800138000", "secret1"));
		account = AccountStandIn.current().byName("13800138000");
	}

	@Test
	public void nicknameEditIsSavedOnTheAccountServer() {
		AccountItemEditActivity edit = editNickname("Lee");
		await(edit::isFinishing);
		assertEquals("修改成功", AccountDriver.toast());
		assertEquals("Lee", account.nickname);
		assertEquals("Lee", AccountManager.getInstance().loadAccount().getAccount().getNickname());
	}

	@Test
	public void unreachableAccountServerShowsTheNetworkError() throws Exception {
		StandInServer.stop();
		try {
			editNickname("Lee");
			await(() -> "提交失败，请检查网络".equals(AccountDriver.toast()));
		} finally {
			StandInServer.start();
		}
		assertEquals("13800138000", account.nickname);
	}

	@Test
	public void sexRefusedByTheServerIsNotSaved() {
		// The account was signed out elsewhere: the app server refuses the session's cookies.
		AccountStandIn.current().endSessions(account.qid);
		profile.findViewById(R.id.profile_sex).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radioMan) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.radioMan).performClick();
		await(() -> "提交失败，请检查网络".equals(AccountDriver.toast()));
		assertEquals(0, AccountManager.getInstance().loadAccount().getSex());
		assertEquals(0, UserStandIn.current().user(account.qid).sex);
	}

	@Test
	public void cameraAnswerWithoutThePhotoPathLeavesTheProfileOpen() {
		// The profile was rebuilt while the camera ran: it no longer knows the photo's path, and the
		// camera answers with no data.
		shadowOf(profile).callOnActivityResult(103, Activity.RESULT_OK, null);
		assertFalse(profile.isFinishing());
	}

	private AccountItemEditActivity editNickname(String nickname) {
		profile.findViewById(R.id.profile_nickname).performClick();
		AccountItemEditActivity edit = next(AccountItemEditActivity.class);
		((EditText) edit.findViewById(R.id.edit_input)).setText(nickname);
		edit.findViewById(R.id.submit).performClick();
		return edit;
	}
}
