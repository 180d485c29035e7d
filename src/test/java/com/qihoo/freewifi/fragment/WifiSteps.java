package com.qihoo.freewifi.fragment;

import com.qihoo.freewifi.WifiJobs;
import com.qihoo.freewifi.activity.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Steps on the Wi-Fi tab for the carrier and saved-network tests. */
class WifiSteps {

	/** Lets time pass, 100 ms a step, until the condition holds (the post-connect check waits between its steps). */
	static void awaitPassing(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting");
		}
	}

	/** The option panel: the header shows it by itself after the check; else the user taps the header. */
	static void openPanel(MainActivity main) {
		if (!main.getConnectFragment().isOptionVisible()) {
			WifiJobs.openPanel(main);
		}
	}
}
