package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed gauge: a dial arc, a second arc over it showing the measured part, and a pointer.
 * Angles are in degrees, the dial starting at the pointer's rest angle.
 */
public class RotatePointer extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF oval = new RectF();

	private RotatePointer pointer = this;

	private float pointerRotate;

	private float firstSweepAngle;

	private float secondSweepAngle;

	private float rotate;

	private int secondSpinColor = 0xFF0063D2;

	public RotatePointer(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	/** The view that draws the needle; this gauge by default. */
	public void setPointer(RotatePointer pointer) {
		this.pointer = pointer;
	}

	/** The angle the dial and the needle start from. */
	public void setPointerRotate(float angle) {
		pointerRotate = angle;
		invalidate();
	}

	public void setfirstSweepAngle(float angle) {
		firstSweepAngle = angle;
		invalidate();
	}

	public void setsecondSweepAngle(float angle) {
		secondSweepAngle = angle;
		invalidate();
	}

	public void setSecondSpinColor(int color) {
		secondSpinColor = color;
		invalidate();
	}

	/** Turns the needle this many degrees from its start. */
	public void setRotate(float angle) {
		rotate = angle;
		pointer.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0xFFDDDDDD);
		canvas.drawArc(oval, pointerRotate, firstSweepAngle, false, paint);
		paint.setColor(secondSpinColor);
		canvas.drawArc(oval, pointerRotate, secondSweepAngle, false, paint);
		if (pointer == this) {
			double angle = Math.toRadians(pointerRotate + rotate);
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			float length = oval.width() / 2f - stroke;
			paint.setColor(0xFF333333);
			canvas.drawLine(cx, cy, cx + (float) (length * Math.cos(angle)), cy + (float) (length * Math.sin(angle)), paint);
		}
	}
}
