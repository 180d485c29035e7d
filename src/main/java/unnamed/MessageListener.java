/*
 * Receives messages handed on by WeakMessageHandler.
 */
package unnamed;

import android.os.Message;

public interface MessageListener {
    public void onMessage(Message msg);
}
