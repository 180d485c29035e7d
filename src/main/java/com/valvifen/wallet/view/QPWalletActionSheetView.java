/*
 * Bottom sheet container that draws each child shifted down by an amount tied to alphaRatio and,
 * optionally, paints a black dim with that same alpha. A SheetAnimator owns the showing and
 * dismissing state; show and dismiss only set its state, and dismiss keeps the listener for
 * getDismissListener to return. alphaRatio is written only through setDimAlpha. Attaching restarts
 * the animator in its last state and detaching stops it.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.SheetAnimator;
import unnamed.SheetDismissListener;
import unnamed.SheetState;

/**
 * Implements an action sheet.
 */
public class QPWalletActionSheetView extends RelativeLayout {

    public QPWalletActionSheetView(Context context) {
        super(context);
        init();
    }

    public QPWalletActionSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private SheetAnimator animator;
    private SheetDismissListener dismissListener;
    /**
     * Serves as both dim alpha and slide progress: 0 keeps children fully pushed down with no dim,
     * and 150 puts them at their laid-out position.
     */
    private int alphaRatio = 0;
    private boolean showDim = true;

    private void init() {
        // Without this the layout's draw pass, and so drawChild's translation and dim, would be
        // skipped.
        setWillNotDraw(false);
        animator = new SheetAnimator(this, null);
    }

    public void show() {
        animator.setState(SheetState.SHOWING);
    }

    public void dismiss(SheetDismissListener listener) {
        dismissListener = listener;
        animator.setState(SheetState.DISMISSING);
    }

    public void setDimEnabled(boolean enabled) {
        showDim = enabled;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // find the max-height child
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int h = getChildAt(i).getHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }
        }

        // translate canvas to the bottom
        canvas.save();
        // Example: view 1000px high, tallest child 300px, alphaRatio 75 gives amount 0.5 and a
        // 350px shift; alphaRatio 0 shifts 700px, so the child's top sits 300px above the view's
        // bottom.
        float amount = 1.0f - alphaRatio / 150.0f;
        canvas.translate(0, (getHeight() - maxHeight) * amount);

        // draw dimmer if applicable
        if (showDim) {
            // The dim is painted on the already translated canvas just before each child is drawn.
            canvas.drawARGB(alphaRatio, 0, 0, 0);
        }

        // draw the children
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Restoring after each child keeps the translation from piling up across children drawn in
        // the same pass.
        canvas.restore();
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        // resume last animation
        SheetState lastState = animator.getState();
        // The state is read before stop, then set again, so an animation cut off by detaching
        // resumes from that state.
        animator.stop();
        animator.setState(lastState);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep running while the view is off screen.
        animator.stop();
        super.onDetachedFromWindow();
    }

    /**
     * The new value shows only when the view next redraws.
     */
    public static void setDimAlpha(QPWalletActionSheetView view, int alpha) {
        view.alphaRatio = alpha;
    }

    public static SheetDismissListener getDismissListener(QPWalletActionSheetView view) {
        return view.dismissListener;
    }

}
