package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.TitleViewClickListener;

/**
 * A title bar that passes its clicks on to the listener it was given.
 */
public class TitleView extends LinearLayout {

	private OnClickListener clickListener;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static OnClickListener getClickListener(TitleView view) {
		return view.clickListener;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		super.setOnClickListener(new TitleViewClickListener(this));
	}
}
