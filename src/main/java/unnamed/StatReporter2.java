package unnamed;

/**
 * Reports the outcome of a web (H5) call: the tag, the result code and the URL go to StatReporter.
 */
public class StatReporter2 {

    private static final StatReporter2 instance = new StatReporter2();

    public static StatReporter2 getInstance() {
        return instance;
    }

    public void report(String tag, long time, long sent, long received, int code, String url, boolean cached) {
        StatReporter.report(tag, String.valueOf(code), url);
    }
}
