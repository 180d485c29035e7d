/*
 * Watches touches on the picker without consuming them. ACTION_DOWN clears the picker's scrolled
 * flag. ACTION_UP or ACTION_CANCEL posts a ScrollIdleRunnable that runs 100 ms later and reports
 * the idle state only if no scrolling was recorded since the press.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * Picker touch listener that reports the idle scroll state shortly after a touch ends.
 */
public class PickerTouchListener implements View.OnTouchListener {
    final CommonScrollPicker mPicker;

    public PickerTouchListener(CommonScrollPicker picker) {
        mPicker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // The 100 ms delay gives scrolling time to set the flag before ScrollIdleRunnable
            // checks it.
            mPicker.postDelayed(new ScrollIdleRunnable(PickerTouchListener.this), 100);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with the flag cleared, so only scrolling during this touch can
            // suppress the idle report.
            CommonScrollPicker.setScrolled(mPicker, false);
        }

        // Returning false leaves the event to the list's own handling.
        return false;
    }
}
