package com.qihoo.freewifi;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.util.List;

import stubs.server.SpeedTestStandIn;

/** Steps of the speed test's way from the start, shared by the speed test and the screens its result buttons open. */
public class SpeedTestDriver {
	/** The access point mac of Cafe-Free, the network the speed test runs on. */
	public static final String MAC = "02:00:00:00:00:01";

	/** Signed in, from the first start to Cafe-Free connected and the speed test opened from the check panel's news ticker. */
	public static SpeedTestActivityNew open(SpeedTestStandIn server) throws Exception {
		ScreenDriver.signedIn(server);
		MainActivity main = AppDriver.firstLaunch();
		WifiDriver.offerScanResults();
		ScreenDriver.tapNetwork(main, "Cafe-Free");
		WifiDriver.completeConnect();
		TrafficDriver.follow(server::served);
		return ScreenDriver.newsItem(main, "测一测WiFi网速", SpeedTestActivityNew.class);
	}

	/** Waits for the test to end with its speed reported; returns the speeds reported for Cafe-Free. */
	public static List<Double> finish(SpeedTestStandIn server) {
		ScreenDriver.await(() -> !server.speeds(MAC).isEmpty());
		return server.speeds(MAC);
	}
}
