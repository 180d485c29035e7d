/*
 * Stand-in for one message of the outside push messaging client (not served by any package
 * registry): the payload text the push server sent.
 */
package unnamed;

public class MessageItem {
    private final String payload;

    public MessageItem(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
