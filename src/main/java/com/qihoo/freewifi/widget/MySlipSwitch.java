/*
 * Draws an on/off switch from four drawables. The track is chosen by the enabled state and
 * stretched over the whole view; the knob is a square chosen by the on state. Nothing is drawn
 * until setImageResource loads the images. A click flips switchOn through setSwitchOn, which
 * redraws, and then reports the new value to the listener. Calling setSwitchOn directly redraws
 * but does not notify the listener.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn from four images: the track when disabled or enabled, the knob when
 * off or on. A tap flips it and tells the listener.
 */
public class MySlipSwitch extends View implements View.OnClickListener {

	/** Told when the user flips the switch. */
	public interface OnSwitchListener {
		void onSwitched(boolean on);
	}

	private Drawable disabledTrack;

	private Drawable enabledTrack;

	private Drawable offKnob;

	private Drawable onKnob;

	private boolean switchOn;

	private OnSwitchListener listener;

	public MySlipSwitch(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setImageResource(int disabledTrackId, int enabledTrackId, int offKnobId, int onKnobId) {
		disabledTrack = getResources().getDrawable(disabledTrackId);
		enabledTrack = getResources().getDrawable(enabledTrackId);
		offKnob = getResources().getDrawable(offKnobId);
		onKnob = getResources().getDrawable(onKnobId);
		// Redraws so the new images show at once, even if the state did not change.
		invalidate();
	}

	public boolean isSwitchOn() {
		return switchOn;
	}

	public void setSwitchOn(boolean on) {
		switchOn = on;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// The state changes before the listener runs, so onSwitched receives the new value and
		// isSwitchOn already agrees with it.
		setSwitchOn(!switchOn);
		if (listener != null) {
			listener.onSwitched(switchOn);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// A null drawable is skipped, so before setImageResource the view draws nothing.
		Drawable track = isEnabled() ? enabledTrack : disabledTrack;
		if (track != null) {
			track.setBounds(0, 0, width, height);
			track.draw(canvas);
		}
		Drawable knob = switchOn ? onKnob : offKnob;
		if (knob != null) {
			// The knob is a height-by-height square at the left edge when off and at the right
			// edge when on. For example, width 100 and height 40 put an on knob from x 60 to 100.
			int left = switchOn ? width - height : 0;
			knob.setBounds(left, 0, left + height, height);
			knob.draw(canvas);
		}
	}
}
