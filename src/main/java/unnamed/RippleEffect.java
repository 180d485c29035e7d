/*
 * Draws press feedback for a view whose owner passes its touch events to onTouchEvent and its
 * canvas to draw. The feedback is a tinted background plus a circle that grows from the touch
 * point while drifting toward the horizontal center. ACTION_DOWN computes the animation values.
 * Each draw call advances them one step and invalidates the view for the next frame. Lifting,
 * cancelling or leaving the view reverses the fade at a faster rate. A click registered with
 * requestClick is held until the fade-out ends, then posted as a DelayedClickRunnable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

/**
 * <p>
 * A ripple effect is something a user usually sees when he/she touches (e.g.
 * presses on a view on Android). It’s an animation of a color that radially
 * expands from the center of touch.
 */
public class RippleEffect {
    /**
     * Screen width, read on the first press of any instance and shared by all. The animation
     * length is scaled by it.
     */
    private static int sDisplayWidth;

    /**
     * Static, so the 200 ms filter in requestClick covers every ripple at once.
     */
    private static long sLastTapTime;

    final View mView;
    private boolean mEnabled = true;

    /**
     * True from a press until the fade-out falls below its floor. draw does nothing while it is
     * false.
     */
    private boolean mAnimating;

    private float mTouchX;
    private float mTouchY;
    private float mCenterX;
    private float mVelocityX;

    private float mRadius;
    private float mMaxRadius;
    private float mRadiusStep;

    private float mAlpha;
    private float mAlphaStep;
    private float mMinAlpha;

    private int mWidth;
    private int mHeight;

    private int mAnimDuration;
    private int mShrinkDuration;
    private int mFadeDuration;

    private float mCornerRadius;
    private RectF mBounds;
    private final Paint mPaint;

    private boolean mClickPending;

    public RippleEffect(View view) {
        view.setClickable(true);

        mView = view;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press is ignored while an earlier click still waits for its fade-out, or when the
            // view is disabled.
            if (!mClickPending && mView.isEnabled()) {
                if (mView instanceof ViewGroup) {
                    // A press that lands on a visible clickable child gets no ripple.
                    if (hitTestChildren((ViewGroup) mView, event.getX(), event.getY())) {
                        return;
                    }
                }

                mAnimating = true;
                mTouchY = event.getY();

                if (sDisplayWidth == 0) {
                    sDisplayWidth = ((WindowManager) mView.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                            .getWidth();
                }

                mWidth = mView.getWidth();
                mHeight = mView.getHeight();

                if (mBounds == null) {
                    // Created only once, so rounded drawing keeps the size measured at the first
                    // press.
                    mBounds = new RectF(0, 0, mWidth, mHeight);
                }

                // The duration scales with the view's share of screen width. For example, 540 px
                // on a 1080 px screen gives 600.
                mAnimDuration = (int) (mWidth / (float) (sDisplayWidth) * 1200f);
                mShrinkDuration = 200;
                mFadeDuration = 200;

                mTouchX = event.getX();
                mCenterX = mWidth >> 1;
                // The factor 20 spreads the drift over duration/20 frames. With center 270, touch
                // 70 and duration 600, that is 6.67 px per frame toward the center.
                mVelocityX = 20f * (mCenterX - mTouchX) / mAnimDuration;
                mRadius = 0;

                // Calculate the max radius to get ripple completely overwrite
                // view.
                if (mTouchY >= mHeight >> 1) {
                    mMaxRadius = (float) Math.sqrt(Math.pow(mWidth >> 1, 2) + Math.pow(mTouchY, 2));
                } else {
                    mMaxRadius = (float) Math.sqrt(Math.pow(mWidth >> 1, 2) + Math.pow(mHeight - mTouchY, 2));
                }

                mRadiusStep = 20f * (mMaxRadius - mRadius) / mAnimDuration;
                mAlpha = 0f;
                mMinAlpha = 0.1f;
                // With a 200 fade duration, alpha rises 0.01 per frame and reaches its 0.1 cap in
                // 10 frames.
                mAlphaStep = 2f / mFadeDuration;

                mView.invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Leaving the view starts the exit animation.
            float x = event.getX();
            float y = event.getY();
            // Leaving the view rectangle during a move starts the exit at once.
            if (x < 0 || x > mWidth || y < 0 || y > mHeight) {
                startExit();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startExit();
        }
    }

    /**
     * Coordinates are in viewGroup's space and are shifted by a nested group's left and top before
     * recursing. Strict comparisons exclude edges. Only visible leaf views that are clickable
     * count; a group counts only through its children.
     */
    private boolean hitTestChildren(ViewGroup viewGroup, float x, float y) {
        final int count = viewGroup.getChildCount();
        if (count <= 0) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            if (child instanceof ViewGroup) {
                if (x < child.getRight() && x > child.getLeft() && y < child.getBottom() && y > child.getTop()) {
                    if (hitTestChildren((ViewGroup) child, x - child.getLeft(), y - child.getTop())) {
                        return true;
                    }
                }
            } else if (child.isClickable()) {
                if (x < child.getRight() && x > child.getLeft() && y < child.getBottom() && y > child.getTop()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Set rect corner radius.
     */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
    }

    /**
     * Reverse animation to make it shrink.
     */
    private void startExit() {
        // Runs once per press, because after the first call mAlphaStep is negative. Alpha restarts
        // at 0.1 and falls toward 0. For example, with duration 600 and shrink 200, the drift and
        // growth steps become three times larger.
        if (mAnimating && mAlphaStep > 0) {
            mAlpha = 0.1f;
            mAlphaStep = -mAlphaStep;
            mMinAlpha = 0f;

            mVelocityX = mVelocityX * mAnimDuration / mShrinkDuration;
            mRadiusStep = mRadiusStep * mAnimDuration / mShrinkDuration;
        }
    }

    /**
     * Draw ripple.
     */
    public void draw(Canvas canvas) {
        if (mAnimating && mEnabled) {
            canvas.save();

            // Offsets the canvas by the scroll amount so the effect stays over the visible area
            // rather than moving with scrolled content.
            int dx = mView.getScrollX();
            int dy = mView.getScrollY();
            if (dx != 0 || dy != 0) {
                canvas.translate(dx, dy);
            }

            mPaint.setColor(0x0);
            // The background uses the current alpha, from 0 to 0.1, which maps to 0 to 25 of 255.
            mPaint.setAlpha((int) (mAlpha * 255));

            if (mCornerRadius == 0) {
                canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
            } else {
                canvas.drawRoundRect(mBounds, mCornerRadius, mCornerRadius, mPaint);
            }

            // One step per frame: up to the 0.1 cap while pressed, and down after startExit until
            // alpha falls below 0, which ends the animation.
            mAlpha += mAlphaStep;
            if (mAlphaStep < 0) {
                // Animation end.
                if (mAlpha < mMinAlpha) {
                    mAlpha = mMinAlpha;
                    mAnimating = false;

                    if (mClickPending) {
                        // Posting runs the click after this draw pass rather than inside it.
                        mView.post(new DelayedClickRunnable(this));
                        mClickPending = false;
                    }
                }
            } else {
                if (mAlpha > mMinAlpha) {
                    mAlpha = mMinAlpha;
                }
            }

            // mMinAlpha is 0.1 only before startExit. While pressed, the circle uses a fixed alpha
            // of 25; afterwards it shares the background's alpha.
            if (mMinAlpha == 0.1f) {
                // While pressed, the circle is drawn with a fixed low alpha.
                mPaint.setAlpha(1 * 25);
            }

            // Once the radius is within the corner radius of its maximum, a rounded rect replaces
            // the circle so the fill keeps the corners.
            if (mCornerRadius != 0 && mRadius >= mMaxRadius - mCornerRadius) {
                canvas.drawRoundRect(mBounds, mCornerRadius, mCornerRadius, mPaint);
            } else {
                canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
            }

            // The drift stops at the center from either side, whatever the sign of the velocity.
            mTouchX += mVelocityX;
            if (mVelocityX < 0) {
                if (mTouchX < mCenterX) {
                    mTouchX = mCenterX;
                }
            } else {
                if (mTouchX > mCenterX) {
                    mTouchX = mCenterX;
                }
            }

            mRadius += mRadiusStep;
            if (mRadius > mMaxRadius) {
                mRadius = mMaxRadius;
            }

            canvas.restore();

            // Invalidating requests the next frame. The loop stops only when mAnimating turns
            // false.
            mView.invalidate();
        }
    }

    /**
     * Perform item click on the parent AdapterView, if there is one.
     */
    final void performItemClick() {
        View view = mView;
        // Any exception, such as a parent that is not a View, is swallowed and no item click
        // happens.
        try {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(view);
                AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(list, view, pos, list.getItemIdAtPosition(pos));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Now, whether this view is animating.
     */
    public boolean isActive() {
        return mAnimating;
    }

    /**
     * Request a click that is performed when the ripple has finished. Requests
     * within 200 ms of the last one are ignored.
     */
    public void requestClick() {
        // Accepted requests update the shared time; ignored ones do not. For example, a request at
        // 1000 is accepted, one at 1150 is ignored, and one at 1250 is accepted.
        long time = System.currentTimeMillis();
        if (Math.abs(time - sLastTapTime) > 200) {
            sLastTapTime = time;
            mClickPending = true;
        }
    }
}
