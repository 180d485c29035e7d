package com.qihoo.freewifi.activity;

import static com.qihoo.freewifi.AccountDriver.await;
import static com.qihoo.freewifi.AccountDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.widget.ViewHeader;
import com.wifi.wn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.server.FeedbackStandIn;
import stubs.server.StandInServer;
import stubs.server.UpdateStandIn;

/** Settings from the Me tab's header button: the version and the update check; the feedback page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		UpdateStandIn.current().reset();
		FeedbackStandIn.current().reset();
	}

	@Test
	public void updateCheckFindsNoNewVersionThenOffersTheNewerOne() {
		View update = settings().findViewById(R.id.setting_item_update);
		assertTrue(ScreenDriver.texts(update).contains("当前版本1.0"));
		update.performClick();
		await(() -> "没有检测到新版本~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", UpdateStandIn.current().askedVercodes.get(0));

		UpdateStandIn.current().publish(2, "1.1", "新版本连网更快", false);
		update.performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ScreenDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本连网更快"));
	}

	@Test
	public void feedbackRefusesBlankTextAndSendsRealText() {
		settings().findViewById(R.id.setting_item_feedback).performClick();
		FeedbackActivity form = next(FeedbackActivity.class);
		form.findViewById(R.id.rb4).performClick();
		((EditText) form.findViewById(R.id.editContact)).setText("user@example.com");
		((EditText) form.findViewById(R.id.editContent)).setText("  ");
		form.findViewById(R.id.headerRightText).performClick();
		assertEquals("亲，简单描述下您遇到的问题哦~", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.editContent)).setText("商场的Wi-Fi连不上");
		form.findViewById(R.id.headerRightText).performClick();
		await(form::isFinishing);
		Map<String, String> post = FeedbackStandIn.current().posts.get(0);
		assertTrue(post.get("content").endsWith("--商场的Wi-Fi连不上"));
		assertEquals("suggestion", post.get("tag"));
		assertEquals("1.0", post.get("ver"));
		assertEquals("user@example.com", post.get("contact"));
	}

	/** From the start: the Me tab, then its header's settings button. */
	static SettingActivity settings() {
		MainActivity main = AppDriver.firstLaunch();
		main.findViewById(R.id.mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AccountDriver.skipStarted();
		((ViewHeader) main.findViewById(R.id.viewHeaderMine)).getRightButton().performClick();
		return next(SettingActivity.class);
	}
}
