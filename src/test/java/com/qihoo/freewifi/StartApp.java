package com.qihoo.freewifi;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.server.StandInServer;

/**
 * The start command (README): `mvn -q test-compile exec:exec` runs the app in Robolectric, its host here,
 * from the manifest's launcher activity, with the stand-in server answering every outside host.
 * The walk itself is {@link StartWalk}; this main runs it and ends the JVM (Robolectric leaves a
 * non-daemon thread behind).
 */
public class StartApp {
	public static void main(String[] args) throws Exception {
		StandInServer.start();
		Result result = new JUnitCore().run(StartWalk.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		StandInServer.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
