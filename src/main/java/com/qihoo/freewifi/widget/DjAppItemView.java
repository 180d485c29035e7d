/*
 * Vertical item, centered horizontally: a square icon on top with the name below. Both views are
 * exposed so that callers can fill them.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One recommended app on the speed test screen: its icon above its name.
 */
public class DjAppItemView extends LinearLayout {

	private final ImageView iconView;

	private final TextView nameView;

	public DjAppItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 48 dp converted to pixels; at density 2.0 the icon is 96×96 px.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		iconView = new ImageView(context);
		addView(iconView, new LayoutParams(size, size));
		nameView = new TextView(context);
		addView(nameView);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public TextView getNameView() {
		return nameView;
	}
}
