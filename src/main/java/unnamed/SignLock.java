package unnamed;

/**
 * The lock SignUtils holds while signing, so only one thread calls the signing library at a time.
 */
public final class SignLock {
    public static final Object LOCK = new Object();

    private SignLock() {
    }
}
