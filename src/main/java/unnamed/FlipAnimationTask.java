/*
 * Runs the return half of the status-image flip by turning CheckActivity's image container from 90
 * degrees back to 0 around its centre.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;

import com.qihoo.freewifi.activity.CheckActivity;

/**
 * 翻转动画启动器
 * 
 * 
 */
public final class FlipAnimationTask implements Runnable {

    private final CheckActivity activity;

    public FlipAnimationTask(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Find the center of image
        final float centerX = CheckActivity.getImageContainer(activity).getWidth() / 2.0f;
        final float centerY = CheckActivity.getImageContainer(activity).getHeight() / 2.0f;

        // The pivot is the container's centre, so a 200x100 container turns around (100, 50). The
        // 310 and false arguments are passed to FlipRotateAnimation as they stand.
        final FlipRotateAnimation rotation = new FlipRotateAnimation(90, 0, centerX, centerY, 310.0f, false);
        rotation.setDuration(500);
        // fillAfter keeps the container at its final 0-degree pose after the animation ends. The
        // decelerating interpolator slows the turn as it settles.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());

        CheckActivity.getImageContainer(activity).startAnimation(rotation);
    }

}
