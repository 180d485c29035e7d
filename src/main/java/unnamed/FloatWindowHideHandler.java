/*
 * Auto-collapse handler for FloatWindow. Message 400, posted three seconds after a tap expands the
 * window, collapses it again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FloatWindowHideHandler extends Handler {
    final FloatWindow owner;

    FloatWindowHideHandler(FloatWindow window) {
        owner = window;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 400:
                owner.collapse();
                break;

        }
    }
}
