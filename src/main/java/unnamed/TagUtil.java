package unnamed;

/**
 * Log tag of the account manager.
 */
public final class TagUtil {

    private TagUtil() {
    }

    public static String getTag() {
        return "AccountManager";
    }
}
