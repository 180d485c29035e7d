package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;
import com.wifi.wn.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Starts the app from its launcher activity as a user does, for the tests and the start command. */
public class AppDriver {

	/** The main screen's controller, to move it as the system does. */
	private static ActivityController<MainActivity> mainController;

	/** The launcher activity, started and idle. */
	public static WelcomeActivity launch() {
		WifiDriver.startService();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return welcome;
	}

	/** The first start: guide pages to the last one, agreement ticked, start button; returns the main screen. */
	public static MainActivity firstLaunch() {
		WelcomeActivity welcome = launch();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.pagerGuide);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		((CheckBox) welcome.findViewById(R.id.guide_ux_cb)).setChecked(true);
		welcome.findViewById(R.id.button).performClick();
		return next(welcome);
	}

	/** Starts the activity the given one started, as the system would; returns it set up and idle. */
	public static MainActivity next(WelcomeActivity welcome) {
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		mainController = Robolectric.buildActivity(MainActivity.class, intent);
		MainActivity main = mainController.setup().get();
		// The system's task list, which the app reads to know it is in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(main, MainActivity.class);
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The user leaves the app with the home key: the main screen is paused and stopped. */
	public static void home() {
		mainController.pause().stop();
		ShadowLooper.idleMainLooper();
	}
}
