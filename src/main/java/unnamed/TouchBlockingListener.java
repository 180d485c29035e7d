/*
 * Consumes every touch it receives by returning true, so the view it is attached to never handles
 * the event itself; each touch is only logged at debug level.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valvifen.wallet.view.TouchModeLayout;

public class TouchBlockingListener
        implements View.OnTouchListener {
    final TouchModeLayout coverLayout;

    public TouchBlockingListener(TouchModeLayout coverLayout) {
        this.coverLayout = coverLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LeveledLogger.debug("CoverLayout", "I catch it");
        return true;
    }
}
