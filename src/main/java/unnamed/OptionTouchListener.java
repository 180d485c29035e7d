/*
 * Touch listener that passes each event to the fragment's gesture detector and returns its result,
 * so the view consumes an event only when the detector reports it handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionTouchListener implements View.OnTouchListener {
    final AccessPointOptionFragment fragment;

    public OptionTouchListener(AccessPointOptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.view.View$OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        return AccessPointOptionFragment.getGestureDetector(this.fragment).onTouchEvent(event);
    }
}
