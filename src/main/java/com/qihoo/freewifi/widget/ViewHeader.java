/*
 * Builds a header bar in code: a FrameLayout holding one horizontal row, 48 dp tall, with an icon,
 * a title and two square image buttons. The title takes the spare width, so rightButton2 sits just
 * left of rightButton at the right edge. The class attaches no click handling. Callers get the
 * buttons through getters to add listeners, and set their images through setRightIcon and
 * setRightIcon2.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The top bar of a tab: an icon and a title on the left, two image buttons on the right.
 */
public class ViewHeader extends FrameLayout {

	private LinearLayout contentView;

	private ImageView leftIcon;

	private TextView leftTextView;

	private ImageView rightButton2;

	private ImageView rightButton;

	public ViewHeader(Context context) {
		super(context);
		init(context);
	}

	public ViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 48 dp in pixels (144 px at density 3.0), used both as the bar height and as the side of
		// each right button.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		contentView = new LinearLayout(context);
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		leftIcon = new ImageView(context);
		contentView.addView(leftIcon);
		leftTextView = new TextView(context);
		contentView.addView(leftTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		rightButton2 = new ImageView(context);
		// rightButton2 is added before rightButton, so it is the inner one, left of rightButton.
		contentView.addView(rightButton2, new LinearLayout.LayoutParams(size, size));
		rightButton = new ImageView(context);
		contentView.addView(rightButton, new LinearLayout.LayoutParams(size, size));
		// These LayoutParams are FrameLayout's because the header itself is a FrameLayout, while
		// the children of contentView use LinearLayout.LayoutParams.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, size));
	}

	public View getContentView() {
		return contentView;
	}

	public ImageView getLeftIcon() {
		return leftIcon;
	}

	public TextView getLeftTextView() {
		return leftTextView;
	}

	public void setLeftText(String text) {
		leftTextView.setText(text);
	}

	public View getRightButton() {
		return rightButton;
	}

	public View getRightButton2() {
		return rightButton2;
	}

	public void setRightIcon(int resId) {
		rightButton.setImageResource(resId);
	}

	public void setRightIcon2(int resId) {
		rightButton2.setImageResource(resId);
	}
}
