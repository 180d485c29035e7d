/*
 * Prints tagged log lines to standard output, gated by static flags.
 */
package unnamed;

public class WifiLog {
    public static boolean enabled = true;
    public static boolean stackTraceEnabled = true;

    public static void log(String format, Object... args) {
        if (WifiLog.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("WIFI-SAFE,");
            // log("init() cipher cost:%s millis", 5L) prints "WIFI-SAFE,msg:init() cipher cost:5
            // millis"; a format that does not match its arguments throws from String.format.
            sb.append("msg:").append(String.format(format, args));
            System.out.println(sb.toString());
        }
    }

    public static void logException(Exception e) {
        // A null exception is ignored, and the stack trace needs both flags to be on.
        if (WifiLog.enabled && e != null) {
            System.out.println("WIFI-SAFE-EXCEPTION," + e.getMessage());
            if (WifiLog.stackTraceEnabled && e != null) {
                e.printStackTrace();
            }
        }
    }
}
