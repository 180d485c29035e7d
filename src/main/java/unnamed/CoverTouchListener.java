/*
 * Consumes every touch on a cover view, so nothing beneath it receives touches, and hides the
 * cover when the finger lifts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valvifen.wallet.view.TouchModeLayout;

public class CoverTouchListener implements View.OnTouchListener {
    
    final TouchModeLayout coverLayout;
    
    public CoverTouchListener(TouchModeLayout coverLayout) {
        this.coverLayout = coverLayout;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LeveledLogger.debug("CoverLayout", "not catch it -- ACTION_UP");
            coverLayout.setVisibility(View.GONE);
        }
        return true;
    }
}
