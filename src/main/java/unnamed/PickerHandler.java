/*
 * Dispatches the picker's scroll messages on the looper of the thread that built the handler. Code
 * 0 runs adjustScroll, code 1 runs settleScroll, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.mobilesafe.ui.common.other.CommonScrollPicker;

/**
 * Picker message handler.
 */
public class PickerHandler extends Handler {
    final CommonScrollPicker mPicker;

    public PickerHandler(CommonScrollPicker picker) {
        mPicker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code maps to one static picker method that receives the picker given at
        // construction.
        switch (msg.what) {
            case 0:
                CommonScrollPicker.adjustScroll(mPicker);
                break;
            case 1:
                CommonScrollPicker.settleScroll(mPicker);
                break;
        }
    }
}
