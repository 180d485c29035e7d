package com.qihoo.freewifi;

import org.robolectric.shadows.ShadowTrafficStats;

import java.util.function.LongSupplier;

/**
 * The system's traffic counters: Robolectric's TrafficStats counts nothing, so this keeps the
 * device's received-bytes total at what the stand-in's hosts have served, as the system would.
 */
public class TrafficDriver {

	/** From now on the received total follows the given count of bytes served. */
	public static void follow(LongSupplier served) {
		Thread follower = new Thread(() -> {
			while (true) {
				ShadowTrafficStats.setTotalRxBytes((int) served.getAsLong());
				ShadowTrafficStats.setTotalTxBytes(0);
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "traffic counters");
		follower.setDaemon(true);
		follower.start();
	}
}
