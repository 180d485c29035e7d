package com.qihoo360.mobilesafe.paysafe.hongbao;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.ServiceBindDriver;
import com.qihoo.freewifi.SystemDriver;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.service.NService;
import com.qihoo.freewifi.service.NtfGuardService;
import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.server.HongbaoStandIn;
import stubs.server.RedPacketStandIn;
import stubs.server.StandInServer;

/**
 * X4: the Me tab's helper row opens the red-packet helper, which fetches its keywords from the
 * cloud config; once notification access is granted, a chat app's red-packet notification is
 * recorded and counted on the helper's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HongbaoHelperTest {

	@Test
	public void helperRowOpensTheHelperAndRecordsARedPacketNotification() throws Exception {
		StandInServer.start();
		HongbaoStandIn hongbao = HongbaoStandIn.current();
		hongbao.reset();
		hongbao.keywords.add("lucky money");
		// The lobby config switches the helper on (red_newyear); the main screen's refresh reads it.
		RedPacketStandIn.current().reset();
		RedPacketStandIn.current().newYear = true;
		MainActivity main = AppDriver.firstLaunch();
		ScreenDriver.await(() -> EnvelopeModule.isEnabled(main));

		AccountDriver.mineTab(main).getView().findViewById(R.id.hongbao).performClick();
		ActivityController<HongbaoAccsGuidActivity> guide = AccountDriver.nextController(HongbaoAccsGuidActivity.class);
		// The helper's service the screen started, created as the system would, fetches the config.
		SystemDriver.startedService(NtfGuardService.class);
		ScreenDriver.await(() -> new File(main.getFilesDir(), "hongbao_json.dat").exists());
		assertEquals(1, hongbao.fetches);

		guide.get().findViewById(R.id.core6b_hongbao_guide_open).performClick();
		NService listener = ServiceBindDriver.grantNotificationAccess();
		// The listener's helper reads the saved config a second after it starts.
		Thread.sleep(1500);
		ServiceBindDriver.postNotification(listener, "com.tencent.mm", "Alice", "[lucky money] Happy new year");
		ServiceBindDriver.postNotification(listener, "com.tencent.mm", "Bob", "See you tonight");
		guide.pause().resume();
		assertEquals(main.getString(R.string.core6b_hongbao_guide_count, 1),
				((TextView) guide.get().findViewById(R.id.core6b_hongbao_guide_count)).getText().toString());
		assertEquals(main.getString(R.string.core6b_hongbao_guide_opened),
				((TextView) guide.get().findViewById(R.id.core6b_hongbao_guide_open)).getText().toString());
	}
}
