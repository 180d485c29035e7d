/*
 * Stand-in for the connect options of the outside push messaging client (not served by any
 * package registry): the client id the service connects under and the keep-alive interval.
 */
package unnamed;

public class PushOptions {
    public final String clientId;
    public final int keepAliveSeconds;

    public PushOptions(String clientId, int keepAliveSeconds) {
        this.clientId = clientId;
        this.keepAliveSeconds = keepAliveSeconds;
    }
}
