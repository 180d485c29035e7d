package com.qihoo.freewifi.raffle;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.wxapi.WXEntryActivity;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import stubs.server.AdStandIn;
import stubs.server.RedPacketStandIn;
import unnamed.AccountManager;
import unnamed.CommonDialog;
import unnamed.PrefsUtil;
import unnamed.HongBaoRewardDialog;

/**
 * The red-packet raffle: the Wi-Fi tab's entry (from the lobby config) opens it with the ad
 * server's apps; an app downloads, installs and opens, its red packet is claimed and shows in My red packets;
 * a claim the cash server refused waits there, is claimed from its row, and the result's Share lists the rewards
 * and opens the red-packet share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
		RedPacketStandIn.current().reset();
		AdStandIn.current().reset();
		for (int i = 1; i <= 3; i++) {
			AdStandIn.current().addApp("u" + i, "应用" + i, "com.example.app" + i);
		}
		RedPacketStandIn.current().redPacket = true;
		SystemDriver.mobileUp();
	}

	@Test
	public void entryShowsFromTheLobbyConfigAndOpensTheRaffleWithTheAdApps() {
		RaffleActivity raffle = openRaffle(AppDriver.firstLaunch());
		View apps = raffle.findViewById(R.id.app_container);
		assertEquals(View.VISIBLE, apps.getVisibility());
		assertEquals("应用1", text(apps.findViewById(R.id.app1), R.id.core6b_app_title));
		assertEquals("应用3", text(apps.findViewById(R.id.app3), R.id.core6b_app_title));
		assertEquals(Collections.singletonList("1001"), AdStandIn.current().pages());
	}

	@Test
	public void mobileDataDownloadPromptIsAFloatingDialog() {
		RaffleActivity raffle = openRaffle(AppDriver.firstLaunch());
		raffle.findViewById(R.id.app1).findViewById(R.id.core6b_app_action).performClick();
		CommonDialog prompt = (CommonDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertTrue(prompt.getWindow().isFloating());
	}

	@Test
	public void entryShowsTheRedPacketIconFromItsStoredPicture() {
		// A picture kept from an earlier lobby config.
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "hongbao_icon_image", "http://img.example/welcome.png?id=w1");
		MainActivity main = AppDriver.firstLaunch();
		main.findViewById(R.id.nearby).performClick();
		ImageView icon = (ImageView) main.findViewById(R.id.hongbaoicon);
		await(() -> main.findViewById(R.id.hongbao_enter).getVisibility() == View.VISIBLE);
		await(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
	}

	@Test
	public void adAppDownloadsInstallsOpensAndItsRedPacketShowsInMyRedPackets() throws Exception {
		// The cash pool holds one red packet.
		RedPacketStandIn.current().pool = 150;
		SystemDriver.mountStorage();
		MainActivity main = AppDriver.firstLaunch();
		AccountDriver.signIn(main, "13800138000", "secret1");
		RaffleActivity raffle = openRaffle(main);
		AdStandIn.App ad = openAdApp(raffle, 1);
		await(() -> RedPacketStandIn.current().paid().containsKey(ad.uniqueId));
		// The ad stats, sent from background threads.
		await(() -> AdStandIn.current().reports().size() == 5);
		assertEquals(new HashSet<String>(Arrays.asList("pv:u1,u2,u3", "click:u2", "downloaded:u2", "installed:u2", "opened:u2")),
				new HashSet<String>(AdStandIn.current().reports()));
		HongBaoDetailsActivity mine = next(HongBaoDetailsActivity.class);
		assertTrue(ScreenDriver.texts(mine.getWindow().getDecorView()).contains("1.5"));

		// The third app's red packet finds the pool empty: the commit is refused and the packet waits in
		// My red packets, which the raffle's header button opens.
		openAdApp(raffle, 2);
		await(() -> raffle.getString(R.string.core6b_reward_none).equals(AccountDriver.toast()));
		raffle.findViewById(R.id.headerRightText).performClick();
		mine = next(HongBaoDetailsActivity.class);
		RedPacketStandIn.current().pool = 150;
		visibleClaim(mine.findViewById(R.id.mfailedShareList)).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof HongBaoRewardDialog);
		assertTrue(RedPacketStandIn.current().paid().containsKey("u3"));
		// The result's Share asks for the user's rewards (Reward.list), which list the two paid.
		ShadowDialog.getLatestDialog().findViewById(R.id.reward_result_share).performClick();
		await(() -> PrefsUtil.getBoolean(raffle, "hongbao_has_chance_today", false));
		assertEquals(AccountManager.getInstance().getUserId(), RedPacketStandIn.current().rewardLists().get(0).get("qid"));
		// Then the red-packet share sheet opens, with the WeChat channels only; one shares through WeChat.
		ShareInviteDialogActivity sheet = next(ShareInviteDialogActivity.class);
		assertEquals("hongbao", sheet.getIntent().getAction());
		assertFalse(sheet.findViewById(R.id.grid_qq).isShown());
		sheet.findViewById(R.id.weixin).performClick();
		next(WXEntryActivity.class);
		assertEquals("分享成功", AccountDriver.toast());
	}

	/** Downloads the raffle's app at that index (confirming mobile data), installs it and opens it from the prompt, which claims its red packet. */
	private static AdStandIn.App openAdApp(RaffleActivity raffle, int index) throws Exception {
		raffle.findViewById(new int[] {R.id.app1, R.id.app2, R.id.app3}[index]).findViewById(R.id.core6b_app_action).performClick();
		// Not on Wi-Fi: the user confirms downloading over mobile data.
		((CommonDialog) ShadowDialog.getLatestDialog()).getBottomBar().getLeftButton().performClick();
		// The download ends in the package installer, opened on the app's file.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		AdStandIn.App ad = AdStandIn.current().apps().get(index);
		assertEquals(RaffleActivity.getRewardBatch(raffle).apps.get(index).fileMd5, md5(Files.readAllBytes(Paths.get(install.getData().getPath()))));

		SystemDriver.installPackage(ad.pkgName);
		OpenAppActivity prompt = next(OpenAppActivity.class);
		prompt.findViewById(R.id.open).performClick();
		assertEquals(ad.pkgName + ".Main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		return ad;
	}

	/** The claim button of the list's one row that shows it. */
	private static View visibleClaim(ViewGroup list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View claim = list.getChildAt(i).findViewById(R.id.core6b_hongbao_item_apply);
			if (claim != null && claim.getVisibility() == View.VISIBLE) {
				return claim;
			}
		}
		throw new AssertionError("no row to claim");
	}

	private static RaffleActivity openRaffle(MainActivity main) {
		main.findViewById(R.id.nearby).performClick();
		View entry = main.findViewById(R.id.hongbao_enter);
		await(() -> entry.getVisibility() == View.VISIBLE);
		entry.performClick();
		RaffleActivity raffle = next(RaffleActivity.class);
		await(() -> !text(raffle.findViewById(R.id.app1), R.id.core6b_app_title).isEmpty());
		return raffle;
	}

	private static String md5(byte[] data) throws Exception {
		return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
	}
}
