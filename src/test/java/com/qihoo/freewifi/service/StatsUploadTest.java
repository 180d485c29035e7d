package com.qihoo.freewifi.service;

import static org.junit.Assert.assertTrue;

import com.global.sdk.report.network.NetworkService;
import com.global.sdk.report.network.SurvivalService;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.ScreenDriver;
import com.qihoo.freewifi.SystemDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stubs.server.StandInServer;
import stubs.server.StatsStandIn;
import unnamed.AppCrashHandler;

/**
 * Statistics and crash logs reach their servers: the app's events (Stat.traces) and the last run's
 * crash log when a network comes up, the stats SDK's alive record (SurvivalService) and screen
 * visits (NetworkService) through plog.php.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsUploadTest {

	@Test
	public void statsAndCrashLogReachTheirServers() throws Exception {
		StandInServer.start();
		StatsStandIn stats = StatsStandIn.current();
		SystemDriver.mountStorage();
		AppDriver.firstLaunch();
		// The last run crashed: the app's crash handler wrote its log (the process end that follows is left out).
		Method handle = AppCrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		handle.invoke(AppCrashHandler.getInstance(), new IllegalStateException("last run"));

		SystemDriver.mobileUp();
		ScreenDriver.await(() -> !stats.traces().isEmpty() && stats.crashLogs().toString().contains("last run"));

		SystemDriver.startedService(SurvivalService.class);
		AppDriver.home();
		SystemDriver.startedService(NetworkService.class);
		ScreenDriver.await(() -> has(stats, "type") && has(stats, "activity"));
		assertTrue(stats.records().toString().contains("com.qihoo.freewifi.activity.MainActivity"));
	}

	private static boolean has(StatsStandIn stats, String field) {
		for (JSONObject record : stats.records()) {
			if (record.has(field)) {
				return true;
			}
		}
		return false;
	}
}
