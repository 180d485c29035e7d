/*
 * Animation that passes each interpolated time to onProgress and calls onFinish once when the time
 * reaches 1; reset re-arms that single call.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public abstract class ViewAnimation extends Animation implements AnimationCallback {

    private View view;
    /**
     * Guards onFinish so repeated frames at time 1 call it only once.
     */
    private boolean applied;

    public ViewAnimation(View view, int duration) {
        this.view = view;
        setDuration(duration);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        onProgress(interpolatedTime);
        if (interpolatedTime == 1 && !applied) {
            applied = true;
            onFinish();
        }
    }

    public final void startOnView() {
        // A null view makes this a no-op.
        if (view != null) {
            view.startAnimation(this);
        }
    }

    @Override
    public void reset() {
        applied = false;
        super.reset();
    }
}
