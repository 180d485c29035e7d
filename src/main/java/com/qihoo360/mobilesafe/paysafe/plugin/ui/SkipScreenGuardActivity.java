package com.qihoo360.mobilesafe.paysafe.plugin.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import unnamed.FinishActivityTask;

/**
 * Shown over the lock screen for a second so that a red packet's chat can be opened while the
 * device is locked; it closes itself ({@link FinishActivityTask}).
 */
public class SkipScreenGuardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			setShowWhenLocked(true);
			setTurnScreenOn(true);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		new Thread(new FinishActivityTask(this)).start();
	}
}
