package unnamed;

/**
 * Log tags of the card, HTTP and session classes.
 */
public final class LogTags {

    private LogTags() {
    }

    public static String cardApi() {
        return "CardApi";
    }

    public static String httpHelper() {
        return "HttpHelper";
    }

    public static String sessionTimer() {
        return "SessionTimer";
    }
}
