/*
 * Unfolds an UnfoldableView over 500 ms by raising its fold offset from 0 to one pixel past half
 * the view height, redrawing each frame. The state is ISUNFOLDING at start and UNFOLDED at the
 * end, when the unfold listener, if any, is asked to rescan.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.UnfoldableView;

public class UnfoldAnimation extends Animation implements Animation.AnimationListener {

    final UnfoldableView view;

    public UnfoldAnimation(UnfoldableView view) {
        this.view = view;
        setDuration(500L);
        setAnimationListener(this);
    }

    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Example: height 800 gives 401, so the offset is 0 at time 0, 200 at 0.5 (200.5
        // truncated) and 401 at the end, one more than FoldAnimation's starting offset of 400.
        int top = view.getHeight() / 2 + 1;
        UnfoldableView.setFoldOffset(view, (int) (top * interpolatedTime));
        view.invalidate();
    }

    public void onAnimationEnd(Animation animation) {
        UnfoldableView.setFoldState(view, FoldState.UNFOLDED);
        if (UnfoldableView.getUnfoldListener(view) != null) {
            UnfoldableView.getUnfoldListener(view).onRescanRequested();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        UnfoldableView.setFoldState(view, FoldState.ISUNFOLDING);
    }
}
