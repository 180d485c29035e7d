package com.qihoo.freewifi.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import unnamed.ErrorReporter;
import unnamed.HeaderBackClickListener;

/**
 * Base of the app's screens: the header bar of the content layout (back, title, a right-hand
 * text or "more" button) and the resume/pause bookkeeping that QHStatBaseActivity also does.
 */
public class BaseActivity extends FragmentActivity {

	/** Title and a back button that finishes the screen. */
	public void initHeader1(String title) {
		((TextView) findViewById(R.id.headerTitle)).setText(title);
		setBackFinish();
	}

	/** Makes the header's back button finish the screen. */
	public void setBackFinish() {
		findViewById(R.id.headerLeft).setOnClickListener(new HeaderBackClickListener(this));
	}

	/** Title, back, and the right-hand "more" button. */
	public void initHeader2(String title, View.OnClickListener rightListener) {
		initHeader1(title);
		View more = findViewById(R.id.headerRightmore);
		more.setVisibility(View.VISIBLE);
		more.setOnClickListener(rightListener);
	}

	/** Title, back, and a right-hand text button. */
	public void initHeader3(String title, String rightText, View.OnClickListener rightListener) {
		initHeader1(title);
		setTextBtn(rightText, rightListener);
	}

	public void setTextBtn(String text, View.OnClickListener listener) {
		TextView button = (TextView) findViewById(R.id.headerRightText);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}

	public void setTextBtnDisabled(boolean disabled) {
		findViewById(R.id.headerRightText).setEnabled(!disabled);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.onResume(this);
		ErrorReporter.onResume(this);
	}

	@Override
	protected void onPause() {
		Util.onPause(this);
		ErrorReporter.onPause(this);
		super.onPause();
	}
}
