package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import unnamed.FoldAnimation;
import unnamed.FoldFinishListener;
import unnamed.FoldState;
import unnamed.RescanListener;
import unnamed.UnfoldAnimation;

/**
 * The two-part cover over the scan view. Folded, the upper and the lower half meet in the
 * middle; unfolding moves them apart (up and down) until the camera picture is free, folding
 * brings them back. The halves show their "opening" images while open or opening and their
 * "closing" images while closing. The cover starts folded.
 */
public class UnfoldableView extends View {

    private static final long FRAME_DELAY = 16L;

    /** The running fold or unfold animation, if any. */
    public Animation animation;

    private FoldState state = FoldState.FOLDED;
    private int foldOffset;
    private Drawable aboveOpening;
    private Drawable aboveClosing;
    private Drawable belowOpening;
    private Drawable belowClosing;
    private FoldFinishListener foldFinishListener;
    private RescanListener unfoldListener;
    private final Transformation transformation = new Transformation();

    /**
     * Steps the running animation on the UI thread (the view animation machinery is not used, so
     * the cover moves whether or not the window is being drawn).
     */
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            Animation running = animation;
            if (running == null) {
                return;
            }
            boolean more = running.getTransformation(SystemClock.uptimeMillis(), transformation);
            if (more && animation == running) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public UnfoldableView(Context context) {
        super(context);
    }

    public UnfoldableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAboveBitmap(int openingRes, int closingRes) {
        aboveOpening = getResources().getDrawable(openingRes);
        aboveClosing = getResources().getDrawable(closingRes);
        invalidate();
    }

    public void setBelowBitmap(int openingRes, int closingRes) {
        belowOpening = getResources().getDrawable(openingRes);
        belowClosing = getResources().getDrawable(closingRes);
        invalidate();
    }

    public FoldState getState() {
        return state;
    }

    public void setOnFoldProgressListener(FoldFinishListener listener) {
        foldFinishListener = listener;
    }

    public void setOnUnfoldProgressListener(RescanListener listener) {
        unfoldListener = listener;
    }

    /**
     * Closes the cover; the fold listener is told when it is closed.
     */
    public void fold() {
        run(new FoldAnimation(this));
    }

    /**
     * Opens the cover; the unfold listener is told when it is open.
     */
    public void unfold() {
        run(new UnfoldAnimation(this));
    }

    private void run(Animation next) {
        removeCallbacks(stepper);
        animation = next;
        next.initialize(getWidth(), getHeight(), getWidth(), getHeight());
        next.setStartTime(SystemClock.uptimeMillis());
        post(stepper);
    }

    /**
     * Stops any animation and drops the images and listeners.
     */
    public void release() {
        removeCallbacks(stepper);
        animation = null;
        foldFinishListener = null;
        unfoldListener = null;
        aboveOpening = aboveClosing = belowOpening = belowClosing = null;
    }

    public static void setFoldOffset(UnfoldableView view, int offset) {
        view.foldOffset = offset;
    }

    public static void setFoldState(UnfoldableView view, FoldState state) {
        view.state = state;
        if (state == FoldState.FOLDED || state == FoldState.UNFOLDED) {
            view.animation = null;
        }
        view.invalidate();
    }

    public static FoldFinishListener getFoldFinishListener(UnfoldableView view) {
        return view.foldFinishListener;
    }

    public static RescanListener getUnfoldListener(UnfoldableView view) {
        return view.unfoldListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int half = getHeight() / 2;
        if (foldOffset >= half + 1 && state == FoldState.UNFOLDED) {
            return;
        }
        boolean closing = state == FoldState.ISFOLDING || state == FoldState.FOLDED && animation != null;
        Drawable above = closing ? aboveClosing : aboveOpening;
        Drawable below = closing ? belowClosing : belowOpening;
        if (above != null) {
            above.setBounds(0, -foldOffset, getWidth(), half - foldOffset);
            above.draw(canvas);
        }
        if (below != null) {
            below.setBounds(0, half + foldOffset, getWidth(), getHeight() + foldOffset);
            below.draw(canvas);
        }
    }
}
