/*
 * Turns fling gestures on the keyboard view into swipe callbacks. A fling counts only when it is
 * faster than the view's minimum fling velocity, moves mostly along one axis, and covers more than
 * half the view's width or height in that direction. In strict velocity mode, a fling whose ending
 * velocity dropped below a quarter of its fling velocity does not call a swipe method. Instead it
 * sets swipeLeft and dispatches the view's stored swipe code, flags and state.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valvifen.wallet.view.keyboard.KeyboardView;

public class KeyboardGestureListener extends GestureDetector.SimpleOnGestureListener {

    final KeyboardView keyboardView;
    
    public KeyboardGestureListener(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }
    
    @Override
    public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX,
            float velocityY) {
        // A locked keyboard ignores flings, and returning false leaves the gesture unhandled.
        if (KeyboardView.isLocked(keyboardView))
            return false;
        
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        float deltaX = me2.getX() - me1.getX();
        float deltaY = me2.getY() - me1.getY();
        // Half the view size is the minimum travel. A 400 px wide view needs more than 200 px of
        // horizontal movement.
        int travelX = keyboardView.getWidth() / 2;
        int travelY = keyboardView.getHeight() / 2;
        boolean swipeLeft = false;

        // computeCurrentVelocity(1000) yields pixels per second, the same unit as the fling
        // velocities.
        KeyboardView.getVelocityTracker(keyboardView).computeCurrentVelocity(1000);
        float endingVelocityX = KeyboardView.getVelocityTracker(keyboardView).getXVelocity();
        float endingVelocityY = KeyboardView.getVelocityTracker(keyboardView).getYVelocity();

        // Example: velocityX 1500, velocityY 300 and deltaX 250 on a 400 px view call
        // onSwipeRight, unless strict mode sees an ending X velocity below 375.
        if (velocityX > KeyboardView.getMinFlingVelocity(keyboardView) && absY < absX && deltaX > travelX) {
            if (KeyboardView.isStrictVelocity(keyboardView) && endingVelocityX < velocityX / 4) {
                swipeLeft = true;
            } else {
                keyboardView.onSwipeRight();
                return true;
            }
        } else if (velocityX < -KeyboardView.getMinFlingVelocity(keyboardView) && absY < absX && deltaX < -travelX) {
            if (KeyboardView.isStrictVelocity(keyboardView) && endingVelocityX > velocityX / 4) {
                swipeLeft = true;
            } else {
                keyboardView.onSwipeLeft();
                return true;
            }
        } else if (velocityY < -KeyboardView.getMinFlingVelocity(keyboardView) && absX < absY && deltaY < -travelY) {
            if (KeyboardView.isStrictVelocity(keyboardView) && endingVelocityY > velocityY / 4) {
                swipeLeft = true;
            } else {
                keyboardView.onSwipeUp();
                return true;
            }
        } else if (velocityY > KeyboardView.getMinFlingVelocity(keyboardView) && absX < absY / 2 && deltaY > travelY) {
            if (KeyboardView.isStrictVelocity(keyboardView) && endingVelocityY < velocityY / 4) {
                swipeLeft = true;
            } else {
                keyboardView.onSwipeDown();
                return true;
            }
        }

        if (swipeLeft) {
            KeyboardView.dispatchSwipe(keyboardView, KeyboardView.getSwipeCode(keyboardView), KeyboardView.getSwipeFlags(keyboardView), 
                    KeyboardView.getSwipeState(keyboardView), me1.getEventTime());
        }
        // Returns true only when one of the four swipe methods ran.
        return false;
    }
	
}
