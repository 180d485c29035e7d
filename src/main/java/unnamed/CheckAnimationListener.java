/*
 * Drives the second half of a flip on CheckActivity's status image. When the first rotation ends,
 * the image is swapped to the picture for the activity's flip target. FlipAnimationTask is then
 * posted to rotate the container back into view.
 */
package unnamed;

import android.view.animation.Animation;

import com.qihoo.freewifi.activity.CheckActivity;
import com.wifi.wn.R;

/**
 * 翻转动画监听器
 * 
 * 
 */
public final class CheckAnimationListener implements Animation.AnimationListener {

    private final CheckActivity activity;

    private CheckAnimationListener(CheckActivity activity) {
        this.activity = activity;
    }

    public CheckAnimationListener(CheckActivity activity, CheckActivityAccess marker) {
        this(activity);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cases cover all three CheckImageState values. Switching on a null enum reference
        // would throw NullPointerException.
        switch (CheckActivity.getFlipTarget(activity)) {
            case IMG_DEFAULT:
                CheckActivity.getStatusImage(activity).setImageResource(R.drawable.detection);
                break;

            case IMG_PASS:
                CheckActivity.getStatusImage(activity).setImageResource(R.drawable.detection_pass);
                break;

            case IMG_FAIL:
                CheckActivity.getStatusImage(activity).setImageResource(R.drawable.detection_fail);
                break;
        }

        // Posting defers the return rotation until after this callback returns, instead of
        // starting it from inside the ending animation's own callback.
        CheckActivity.getImageContainer(activity).post(new FlipAnimationTask(activity));
    }

}
