package com.qihoo.freewifi.raffle;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static com.qihoo.freewifi.AccountDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;
import com.qihoo.freewifi.activity.MainActivity;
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
import unnamed.CommonDialog;

/**
 * The red-packet raffle: the Wi-Fi tab's entry (from the lobby config) opens it with the ad
 * server's apps; an app downloads, installs and opens, its red packet is claimed and shows in My red packets.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
		RedPacketStandIn.current().reset();
		AdStandIn.current().reset();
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
	public void adAppDownloadsInstallsOpensAndItsRedPacketShowsInMyRedPackets() throws Exception {
		SystemDriver.mountStorage();
		MainActivity main = AppDriver.firstLaunch();
		AccountDriver.signIn(main, "13800138000", "secret1");
		RaffleActivity raffle = openRaffle(main);
		View app = raffle.findViewById(R.id.app2);
		app.findViewById(R.id.core6b_app_action).performClick();
		// Not on Wi-Fi: the user confirms downloading over mobile data.
		((CommonDialog) ShadowDialog.getLatestDialog()).getBottomBar().getLeftButton().performClick();
		// The download ends in the package installer, opened on the app's file.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		AdStandIn.App ad = AdStandIn.current().apps.get(1);
		assertEquals(RaffleActivity.getRewardBatch(raffle).apps.get(1).fileMd5, md5(Files.readAllBytes(Paths.get(install.getData().getPath()))));

		SystemDriver.installPackage(ad.pkgName);
		OpenAppActivity prompt = next(OpenAppActivity.class);
		prompt.findViewById(R.id.open).performClick();
		assertEquals(ad.pkgName + ".Main", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		await(() -> RedPacketStandIn.current().paid().containsKey(ad.uniqueId));
		// The ad stats, sent from background threads.
		await(() -> AdStandIn.current().reports().size() == 5);
		assertEquals(new HashSet<String>(Arrays.asList("pv:u1,u2,u3", "click:u2", "downloaded:u2", "installed:u2", "opened:u2")),
				new HashSet<String>(AdStandIn.current().reports()));
		HongBaoDetailsActivity mine = next(HongBaoDetailsActivity.class);
		assertTrue(ScreenDriver.texts(mine.getWindow().getDecorView()).contains("1.5"));
		// Later, the raffle's header button opens My red packets again.
		raffle.findViewById(R.id.headerRightText).performClick();
		assertTrue(ScreenDriver.texts(next(HongBaoDetailsActivity.class).getWindow().getDecorView()).contains("1.5"));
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
