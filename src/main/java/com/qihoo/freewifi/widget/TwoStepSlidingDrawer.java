package com.qihoo.freewifi.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DrawerClickListener;
import unnamed.DrawerHandler;
import unnamed.DrawerState;

/**
 * A drawer that opens in two steps. Its first child is the handle, its second the content shown
 * under the handle. A click on the handle opens the content half way and, after a short delay,
 * fully; a click on an open drawer closes it. The drawer measures itself to the handle plus the
 * visible part of the content.
 */
public class TwoStepSlidingDrawer extends ViewGroup {

	/** Message sent to the handler for the delayed second step. */
	private static final int MSG_DELAYED_ACTION = 1000;

	/** Delay between the half-open and the open step. */
	private static final long STEP_DELAY = 300L;

	private DrawerState state = DrawerState.CLOSED;

	private boolean locked;

	private final Handler handler = new DrawerHandler(this, null);

	private View handle;

	private View content;

	public TwoStepSlidingDrawer(Context context) {
		super(context);
	}

	public TwoStepSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TwoStepSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			handle = getChildAt(0);
			handle.setOnClickListener(new DrawerClickListener(this, null));
		}
		if (getChildCount() > 1) {
			content = getChildAt(1);
		}
	}

	/**
	 * Opens the drawer: a closed drawer goes half open at once and fully open after a short delay.
	 */
	public void open() {
		if (state == DrawerState.CLOSED) {
			setState(DrawerState.HALF_OPENED);
			handler.removeMessages(MSG_DELAYED_ACTION);
			handler.sendEmptyMessageDelayed(MSG_DELAYED_ACTION, STEP_DELAY);
		} else if (state == DrawerState.HALF_OPENED) {
			handler.removeMessages(MSG_DELAYED_ACTION);
			setState(DrawerState.OPENED);
		}
	}

	/**
	 * Closes the drawer and drops a pending second step.
	 */
	public void close() {
		handler.removeMessages(MSG_DELAYED_ACTION);
		setState(DrawerState.CLOSED);
	}

	/**
	 * While locked, clicks on the handle do nothing.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public static boolean isLocked(TwoStepSlidingDrawer drawer) {
		return drawer.locked;
	}

	/**
	 * True when the drawer is half or fully open.
	 */
	public static boolean isOpened(TwoStepSlidingDrawer drawer) {
		return drawer.state != DrawerState.CLOSED;
	}

	/**
	 * Runs the delayed second step: a half-open drawer opens fully.
	 */
	public static void processDelayedAction(TwoStepSlidingDrawer drawer) {
		if (drawer.state == DrawerState.HALF_OPENED) {
			drawer.setState(DrawerState.OPENED);
		}
	}

	private void setState(DrawerState newState) {
		if (state != newState) {
			state = newState;
			requestLayout();
			invalidate();
		}
	}

	private int visibleContentHeight() {
		if (content == null || content.getVisibility() == GONE) {
			return 0;
		}
		int height = content.getMeasuredHeight();
		switch (state) {
		case HALF_OPENED:
			return height / 2;
		case OPENED:
			return height;
		default:
			return 0;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int handleHeight = 0;
		if (handle != null && handle.getVisibility() != GONE) {
			measureChild(handle, childWidthSpec, childHeightSpec);
			handleHeight = handle.getMeasuredHeight();
		}
		if (content != null && content.getVisibility() != GONE) {
			measureChild(content, childWidthSpec, childHeightSpec);
		}
		int height = handleHeight + visibleContentHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		if (handle != null && handle.getVisibility() != GONE) {
			handle.layout(0, top, handle.getMeasuredWidth(), top + handle.getMeasuredHeight());
			top += handle.getMeasuredHeight();
		}
		if (content != null && content.getVisibility() != GONE) {
			content.layout(0, top, content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
	}
}
