package unnamed;

/**
 * Marker argument of MessageLoadTask's public constructor; callers pass null.
 */
public final class MessageActivityAccess {

    private MessageActivityAccess() {
    }
}
