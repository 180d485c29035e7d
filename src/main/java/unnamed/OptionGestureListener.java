/*
 * Gesture callbacks for the option panel. Only an upward fling is acted on, and every boolean
 * callback returns false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionGestureListener implements GestureDetector.OnGestureListener {
    final AccessPointOptionFragment fragment;

    public OptionGestureListener(AccessPointOptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // Swipe up by more than 50dp hides the option panel
        if(start.getY() - end.getY() > 50f * AccessPointOptionFragment.getDensity(this.fragment)) {
            AccessPointOptionFragment.startHideAnimation(this.fragment);
        }

        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
