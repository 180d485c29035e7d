package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo.freewifi.wifi.AccessPoint;

import unnamed.ConnectingBarHandler;

/**
 * The thin bar under the header while a network connects. Its progress is a percentage: a wave
 * runs, faster and faster, up to the step reached; the part reached stays filled behind it.
 */
public class ConnectingBarView extends View {

	private static final long INTERVAL = 50;

	private final Paint paint = new Paint();

	private final Handler handler = new ConnectingBarHandler(this);

	private int fullProgressLength;

	private int waveProgress;

	private int waveProgressPending;

	private boolean filled;

	private AccessPoint accessPoint;

	public ConnectingBarView(Context context) {
		super(context);
	}

	public ConnectingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static long getInterval() {
		return INTERVAL;
	}

	public static Handler getHandler(ConnectingBarView bar) {
		return bar.handler;
	}

	public static int getFullProgressLength(ConnectingBarView bar) {
		return bar.fullProgressLength;
	}

	public static int getWaveProgress(ConnectingBarView bar) {
		return bar.waveProgress;
	}

	public static void setWaveProgress(ConnectingBarView bar, int progress) {
		bar.waveProgress = progress;
		bar.invalidate();
	}

	public static int getWaveProgressPending(ConnectingBarView bar) {
		return bar.waveProgressPending;
	}

	public static void setWaveProgressPending(ConnectingBarView bar, int pending) {
		bar.waveProgressPending = pending;
	}

	public static void setFilledView(ConnectingBarView bar, boolean filled) {
		bar.filled = filled;
		bar.invalidate();
	}

	/** Stops the wave and forgets the progress. */
	public static void end(ConnectingBarView bar) {
		bar.handler.removeMessages(42);
		bar.waveProgress = 0;
		bar.waveProgressPending = 0;
		bar.filled = false;
		bar.accessPoint = null;
	}

	/** Moves the bar of this network on to length percent; 0 stops it. */
	public void setProgress(AccessPoint ap, int length) {
		if (length == 0 || ap != accessPoint) {
			end(this);
		}
		accessPoint = ap;
		fullProgressLength = length;
		if (length > 0 && !handler.hasMessages(42)) {
			waveProgressPending = 1;
			handler.sendEmptyMessage(42);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		if (filled) {
			paint.setColor(0xFF90CAF9);
			canvas.drawRect(0, 0, width * fullProgressLength / 100f, getHeight(), paint);
		}
		paint.setColor(0xFF1E88E5);
		canvas.drawRect(0, 0, width * waveProgress / 100f, getHeight(), paint);
	}
}
