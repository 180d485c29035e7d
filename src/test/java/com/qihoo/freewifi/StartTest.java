package com.qihoo.freewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsUtil;

/** The app's start from its launcher activity and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstLaunchWalksTheGuideToTheWifiTab() {
		WelcomeActivity welcome = AppDriver.launch();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pagerGuide);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		CheckBox agreement = (CheckBox) welcome.findViewById(R.id.guide_ux_cb);
		agreement.setChecked(false);
		assertFalse(PrefsUtil.getBoolean(welcome, "user_agreement", true));
		agreement.setChecked(true);
		assertTrue(PrefsUtil.getBoolean(welcome, "user_agreement", false));
		welcome.findViewById(R.id.button).performClick();

		assertTrue(welcome.isFinishing());
		assertEquals(9, PrefsUtil.getInt(welcome, "welcome_guide", 0));
		Intent next = shadowOf(welcome).peekNextStartedActivity();
		assertEquals("com.action.dowloadapp", next.getAction());
		MainActivity main = AppDriver.next(welcome);
		assertEquals(0, main.getCurrentTab());
		assertNotNull(main.getConnectFragment());
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() {
		PrefsUtil.putInt(RuntimeEnvironment.getApplication(), "welcome_guide", 9);
		WelcomeActivity welcome = AppDriver.launch();
		assertTrue(welcome.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabsShowWifiLobbyAndMine() {
		MainActivity main = AppDriver.firstLaunch();
		assertNotNull(find(main.getSupportFragmentManager(), ConnectFragment.class));
		main.findViewById(R.id.lobby).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, main.getCurrentTab());
		assertNotNull(find(main.getSupportFragmentManager(), FindFragment.class));
		main.findViewById(R.id.mine).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, main.getCurrentTab());
		assertNotNull(find(main.getSupportFragmentManager(), MineFragment.class));
		main.findViewById(R.id.nearby).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, main.getCurrentTab());
	}

	private static Fragment find(FragmentManager manager, Class<?> type) {
		for (Fragment fragment : manager.getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
			Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
			if (child != null) {
				return child;
			}
		}
		return null;
	}
}
