/*
 * Touch listener that logs each event and returns true, which consumes every touch delivered to
 * the view it is set on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valvifen.wallet.view.TouchModeLayout;

public class CoverTouchListener2
        implements View.OnTouchListener {
    final TouchModeLayout coverLayout;

    public CoverTouchListener2(TouchModeLayout coverLayout) {
        this.coverLayout = coverLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger3.debug("CoverLayout", "I catch it");
        return true;
    }
}
