/*
 * Builds a horizontal-only slide animation that moves from one X offset to another over the given
 * time and keeps the end position.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    public static Animation createSlideAnimation(float fromXDelta, float toXDelta, long duration){
        Animation animation = new TranslateAnimation(fromXDelta,toXDelta,0f,0f);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        return animation;
    }

}
