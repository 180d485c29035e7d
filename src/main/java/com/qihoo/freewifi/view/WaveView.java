/*
 * While shown, redraws itself every 50 ms. Each frame draws one full sine period across the width,
 * filled down to the bottom, and shifts the phase by 0.1 radians.
 */
package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A water surface filling the lower half of the view, its waves moving while it is shown.
 */
public class WaveView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Path wave = new Path();

	private float phase;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x8042A5F5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		float level = height / 2f;
		float amplitude = height / 20f;
		wave.reset();
		wave.moveTo(0, height);
		for (int x = 0; x <= width; x += 4) {
			// A height of 200 gives level 100 and amplitude 10, so the surface moves between y 90
			// and 110; max(width, 1) avoids dividing by zero.
			wave.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase));
		}
		wave.lineTo(width, height);
		wave.close();
		canvas.drawPath(wave, paint);
		phase += 0.1f;
		if (isShown()) {
			postInvalidateDelayed(50);
		}
	}
}
