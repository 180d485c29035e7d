/*
 * Builds a profile row in code: a horizontal row of icon, label, value and action text, with a 1
 * px gray divider stacked below it. The views are only created here and exposed through getters;
 * callers fill them in and can change the divider.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the profile screen: icon, label, value, an action text, and a divider below.
 */
public class ProfileItemView extends LinearLayout {

	private ImageView icon;

	private TextView label;

	private TextView value;

	private TextView action;

	private View divider;

	public ProfileItemView(Context context) {
		super(context);
		init(context);
	}

	public ProfileItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// The 48 dp minimum height, in pixels, is set on the inner row, so the divider adds its 1
		// px below that height.
		row.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		icon = new ImageView(context);
		row.addView(icon);
		label = new TextView(context);
		// The label's weight 1 with width 0 takes the spare width, so the value and action sit at
		// the right end.
		row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		value = new TextView(context);
		row.addView(value);
		action = new TextView(context);
		row.addView(action);
		addView(row);
		divider = new View(context);
		divider.setBackgroundColor(0xFFE0E0E0);
		// Height 1 is one pixel, not one dp, so the line stays one pixel thin at every density.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getLabel() {
		return label;
	}

	public TextView getValue() {
		return value;
	}

	public TextView getAction() {
		return action;
	}

	public View getDivider() {
		return divider;
	}
}
