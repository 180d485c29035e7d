package unnamed;

/**
 * Reports the outcome of a web (H5) call: the tag, the result code and the URL go to StatReporter.
 */
public class H5StatReporter {

    private static final H5StatReporter instance = new H5StatReporter();

    public static H5StatReporter getInstance() {
        return instance;
    }

    public void report(String tag, long time, long sent, long received, int code, String url, boolean cached) {
        StatReporter.report(tag, String.valueOf(code), url);
    }
}
