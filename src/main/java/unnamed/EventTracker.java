package unnamed;

/**
 * Names some screens use for recording a UI event; each hands the event (screen or module,
 * item, value) on to {@link StatReporter#report(String, String, String)}.
 */
public class EventTracker {

    public static void report(String c, String cId, String s) {
        StatReporter.report(c, cId, s);
    }

    public static void trackEvent(String c, String cId, String s) {
        StatReporter.report(c, cId, s);
    }

    public static void trackPageEvent(String c, String cId, String s) {
        StatReporter.report(c, cId, s);
    }
}
