/*
 * Builds a horizontal list row entirely in code: an icon, then title, subtitle and summary texts,
 * then two small square marks that start hidden. The title takes all spare width, so the subtitle,
 * summary and marks sit together at the right end in the order they were added. Callers set the
 * icon and texts through the setters. They reach the summary and both marks directly through
 * getters to change their text or visibility.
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
 * A row of the "me" and settings lists: icon, title, an optional subtitle and summary, an
 * update tip and a "new" mark (both hidden until shown).
 */
public class MineItemView extends LinearLayout {

	private ImageView iconView;

	private TextView titleView;

	private TextView subtitleView;

	private TextView summaryView;

	private View tipView;

	private View newMarkView;

	public MineItemView(Context context) {
		super(context);
		init(context);
	}

	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 48 dp converted to pixels (96 px at density 2.0), so the row never gets shorter than
		// that, even with empty texts.
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		iconView = new ImageView(context);
		addView(iconView);
		titleView = new TextView(context);
		// Width 0 with weight 1 makes the title fill whatever the other children leave, which
		// pushes them to the right.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		subtitleView = new TextView(context);
		addView(subtitleView);
		summaryView = new TextView(context);
		addView(summaryView);
		// The marks are created after the text views, so they are the last two children. Each is 8
		// dp square and stays GONE until a caller shows it through getTipView or getNewMarkView.
		tipView = newMark(context, 0xFFE53935);
		newMarkView = newMark(context, 0xFFFB8C00);
	}

	private View newMark(Context context, int color) {
		View mark = new View(context);
		mark.setBackgroundColor(color);
		mark.setVisibility(View.GONE);
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		addView(mark, new LayoutParams(size, size));
		return mark;
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
	}

	public TextView getSummaryView() {
		return summaryView;
	}

	public View getTipView() {
		return tipView;
	}

	public View getNewMarkView() {
		return newMarkView;
	}
}
