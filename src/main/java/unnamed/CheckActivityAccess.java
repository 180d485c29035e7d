package unnamed;

/**
 * Marker type of the constructor CheckActivity uses to build its flip listener
 * ({@link CheckAnimationListener}). It is never created; callers pass null.
 */
public final class CheckActivityAccess {
    private CheckActivityAccess() {
    }
}
