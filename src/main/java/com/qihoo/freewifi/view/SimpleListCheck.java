package com.qihoo.freewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SwitchChangeListener;
import unnamed.SwitchToggleListener;

/**
 * A settings row: a title (the layout's android:text) and a switch. A tap on the row toggles
 * the switch and tells the listener; setChecked only shows a state.
 */
public class SimpleListCheck extends LinearLayout implements View.OnClickListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final CheckBox checkBox;

	private SwitchChangeListener changeListener;

	private SwitchToggleListener toggleListener;

	public SimpleListCheck(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView titleView = new TextView(context);
		int textId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
		if (textId != 0) {
			titleView.setText(textId);
		} else if (attrs != null) {
			titleView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
		}
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		checkBox = new CheckBox(context);
		checkBox.setClickable(false);
		addView(checkBox);
		setOnClickListener(this);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	/** The switch jumps to the state; animate is accepted for callers, the change is immediate. */
	public void setChecked(boolean checked, boolean animate) {
		setChecked(checked);
	}

	public void setOnChangeListener(SwitchChangeListener listener) {
		changeListener = listener;
	}

	public void setOnChangeListener(SwitchToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean checked = !checkBox.isChecked();
		checkBox.setChecked(checked);
		if (changeListener != null) {
			changeListener.onSwitchChanged(checked);
		}
		if (toggleListener != null) {
			toggleListener.onToggle(checked);
		}
	}
}
