/*
 * Sends each log line to both the file logger and LogUtil.
 */
package unnamed;

public class LogHelper {
    public static void log(String tag, String msg) {
        FileLogger.log(tag, msg);
        LogUtil.log(tag, msg);
    }
}
