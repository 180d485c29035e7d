/*
 * Stand-in for the callback interface of the outside push messaging client the Wi-Fi service uses
 * (not served by any package registry). WifiMessageListener implements it.
 */
package unnamed;

import java.util.List;

public interface MessageCallback {

    /**
     * Called with the messages that arrived on a topic.
     */
    void onMessagesArrived(String topic, List<MessageItem> list);

    /**
     * Called when an established push connection was lost.
     */
    void onConnectionLost(Throwable cause);
}
