/*
 * Indeterminate spinner whose start and stop only switch its visibility; stop uses GONE, so a
 * stopped spinner also gives up its layout space.
 */
package com.qihoo.freewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A spinning loading indicator, shown while started.
 */
public class Loading extends ProgressBar {

	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public void start() {
		setVisibility(View.VISIBLE);
	}

	public void stop() {
		setVisibility(View.GONE);
	}
}
