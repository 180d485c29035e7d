/*
 * Drives a once-per-second refresh of the timer card's texts through message 1010, which
 * reschedules itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class OptionTimerCardHandler extends Handler {
    final OptionTimerCardFragment fragment;

    public OptionTimerCardHandler(OptionTimerCardFragment parent) {
        this.fragment = parent;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                // While a time card is needed, the handler shows the current BSSID and remaining
                // time, then re-posts 1010 after 1000 ms on the fragment's timer handler. Once it
                // is not needed, pending 1010 messages are removed, so the loop stops.
                if (WifiConnectionManager.getExistingInstance().isNeedTimecard()) {
                    OptionTimerCardFragment.getUsingText(this.fragment).setText(WifiConnectionManager.getExistingInstance().getCurrentBssid());
                    OptionTimerCardFragment.getRemainText(this.fragment).setText(TimeCardUtils.getRemainTimeText());
                    OptionTimerCardFragment.getTimerHandler(this.fragment).sendEmptyMessageDelayed(1010, 1000);
                    return;
                }
                OptionTimerCardFragment.getTimerHandler(this.fragment).removeMessages(1010);
            // Other message codes are ignored.
            default:
        }
    }
}
