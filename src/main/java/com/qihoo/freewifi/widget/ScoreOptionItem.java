/*
 * Builds a coin-task row in code: an icon, a vertical column of title and description, then score
 * and tip texts at the right. Callers fill the views through the getters. setFinished only halves
 * the alpha of the whole row, and nothing in the class restores it.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A coin task of the coins screen: icon, title and description, the coins it gives and a tip.
 * A finished task is dimmed.
 */
public class ScoreOptionItem extends LinearLayout {

	private ImageView iconView;

	private TextView titleView;

	private TextView descView;

	private TextView scoreView;

	private TextView tipView;

	public ScoreOptionItem(Context context) {
		super(context);
		init(context);
	}

	public ScoreOptionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		iconView = new ImageView(context);
		addView(iconView);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		titleView = new TextView(context);
		texts.addView(titleView);
		descView = new TextView(context);
		texts.addView(descView);
		// The text column gets weight 1 and width 0, so it takes the spare width and pushes the
		// score and tip to the right end.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		scoreView = new TextView(context);
		addView(scoreView);
		tipView = new TextView(context);
		addView(tipView);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getDescView() {
		return descView;
	}

	public TextView getScoreView() {
		return scoreView;
	}

	public TextView getTipView() {
		return tipView;
	}

	/** Shows the task as done. */
	public void setFinished() {
		// Alpha applies to every child, so the icon and texts dim together. A caller must set
		// alpha back to 1 if the same row later shows an unfinished task.
		setAlpha(0.5f);
	}
}
