/*
 * Runs messages for the floating notification manager on the Looper passed at construction, and
 * keeps the manager as its owner.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatWindowHandler extends Handler {
    final FloatNotificationManager owner;

    FloatWindowHandler(FloatNotificationManager manager, Looper looper) {
        super(looper);
        owner = manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        }
    }
}
