/*
 * Calls the Util and ErrorReporter resume hooks after super.onResume, and their pause hooks before
 * super.onPause, so the two mirror each other.
 */
package com.qihoo.freewifi.activity;

import android.app.Activity;

import com.qihoo.freewifi.utils.Util;

import unnamed.ErrorReporter;

public class QHStatBaseActivity extends Activity {

	@Override
	public void onResume() {
		super.onResume();
		Util.onResume(this);
		ErrorReporter.onResume(this);
	}

	@Override
	public void onPause() {
		Util.onPause(this);
		ErrorReporter.onPause(this);
		super.onPause();
	}
}
