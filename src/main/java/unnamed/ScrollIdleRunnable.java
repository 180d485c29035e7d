/*
 * Posted by PickerTouchListener when a touch ends. If the picker's scrolled flag is still false,
 * it calls the picker's onScrollStateChanged with its list view and SCROLL_STATE_IDLE.
 */
package unnamed;

import android.widget.AbsListView;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * Reports the idle scroll state unless the picker has scrolled since the touch.
 */
class ScrollIdleRunnable implements Runnable {
    final PickerTouchListener mTouchListener;

    ScrollIdleRunnable(PickerTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    public void run() {
        // A set flag means scrolling was recorded after ACTION_DOWN cleared it, so no idle state
        // is reported from here.
        if (CommonScrollPicker.isScrolled(mTouchListener.mPicker)) {
            return;
        }

        mTouchListener.mPicker.onScrollStateChanged(CommonScrollPicker.getListView(mTouchListener.mPicker),
                            AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
