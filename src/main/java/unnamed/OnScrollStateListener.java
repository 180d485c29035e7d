package unnamed;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * Scroll state listener.
 */
public interface OnScrollStateListener {
    /**
     * Notify when scroll changed.
     */
    void onScrollStateChanged(CommonScrollPicker picker, int state);
}
