/*
 * Folds an UnfoldableView over 500 ms by moving its fold offset from half the view height down to
 * 0 and redrawing each frame. The state becomes ISFOLDING at start and FOLDED at the end, after
 * which the fold-finish listener, if any, is called.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.UnfoldableView;

public class FoldAnimation extends Animation implements Animation.AnimationListener {

    final UnfoldableView view;

    public FoldAnimation(UnfoldableView view) {
        this.view = view;
        setDuration(500L);
        setAnimationListener(this);
    }

    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        int top = view.getHeight() / 2;
        // Example: height 800 gives 400, so the offset is 400 at time 0, 200 at 0.5 and 0 at the
        // end; height 801 also gives 400 through integer division.
        UnfoldableView.setFoldOffset(view, (int) (top * (1.0F - interpolatedTime)));
        view.invalidate();
    }

    public void onAnimationEnd(Animation animation) {
        UnfoldableView.setFoldState(view, FoldState.FOLDED);
        if (UnfoldableView.getFoldFinishListener(view) != null) {
            UnfoldableView.getFoldFinishListener(view).onFoldFinish();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        UnfoldableView.setFoldState(view, FoldState.ISFOLDING);
    }
}
