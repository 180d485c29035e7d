/*
 * Hands each message to a listener that it holds only weakly. The handler never keeps its target
 * alive, and messages that arrive after the listener is collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler<T extends MessageListener> extends Handler {
    public WeakReference<T> target;

    public WeakMessageHandler(T view, Looper looper) {
        super(looper);
        this.target = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        // get returns null once the listener has been collected, so the message is skipped.
        MessageListener view = this.target.get();
        if (view != null) {
            view.onMessage(msg);
        }

        super.handleMessage(msg);
    }
}
