package unnamed;

/**
 * Timestamps and notes of one hotspot login attempt, sent with the login report
 * (WifiSupplierImpl.reportLoginResult).
 */
public final class StatusInfo {
    public static long initTime;
    public static long scanTime;
    public static long startTime;
    public static long connectTime;
    public static long authTime;
    public static long finishTime;
    public static String positionTag;
    public static String positionExtra;
    public static String detail;

    private StatusInfo() {
    }
}
