package com.qihoo.freewifi.fragment;

import static com.qihoo.freewifi.AccountDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.utils.MD5Utils;
import com.wifi.wn.R;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DownloadStorage;
import unnamed.PrefsUtil;
import unnamed.SignedRequestClient;

/** The lobby tab: the web server's home page, kept on the device when the template check names a new one. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTabTest {

	@Before
	public void startServers() throws Exception {
		AccountDriver.startServers();
	}

	@Test
	public void lobbyShowsTheHomePageAndKeepsItsNewTemplate() throws Exception {
		MainActivity main = AppDriver.firstLaunch();
		main.findViewById(R.id.lobby).performClick();
		FindFragment lobby = AccountDriver.tab(main, FindFragment.class);
		assertTrue(FindFragment.getLoadUrl(lobby).startsWith(SignedRequestClient.getVestUrl()));
		Context context = main.getApplicationContext();
		await(() -> !PrefsUtil.get(context, PrefsUtil.KEY_PAGE_MD5, "").isEmpty());

		String page = new String(Files.readAllBytes(DownloadStorage.getInstance().getFileIn(context, "home/index.html").toPath()),
				"UTF-8");
		assertTrue(page, page.contains("<h1>大厅</h1>"));
		assertEquals(PrefsUtil.get(context, PrefsUtil.KEY_PAGE_MD5, ""), MD5Utils.getMD5(page));
	}
}
