/*
 * Entry point for file logging. log formats the message and passes it to LogFileWriter only while
 * enabled. scheduleCleanup arranges deletion of old day files on a background handler thread.
 */
package unnamed;

import android.os.HandlerThread;

// 此类用于将日志写入指定文件目录

public final class LogUtil {

    private static boolean firstLog = true;

    static boolean enabled = false;

    /**
     * Disabling also stops the writer thread; re-enabling needs no extra call, because the next
     * write starts a new one.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        if(!enabled) {
            LogFileWriter.shutdown();
        }
    }

    public static void setLogDirName(String name) {
        LogFileWriter.logDirName = name;
    }

    public static void log(String tag, String formatMsg, Object... args) {
        if (!enabled) {
            return;
        }

        String msg = formatMsg;
        // With no arguments the message is used as given, so a literal percent sign in it is not
        // read as a format directive.
        if (null != args && args.length > 0) {
            msg = String.format(formatMsg, args);
        }

        if(firstLog) {
            firstLog = false;
            String h = "---- Phone=" + android.os.Build.BRAND + "/" + android.os.Build.MODEL + " ----";
            if(enabled) {
                LogFileWriter.log("com.qihoo.freewifi.log.d", tag, " ");
                LogFileWriter.log("com.qihoo.freewifi.log.d", tag, h);
            }
        }
        LogFileWriter.log("com.qihoo.freewifi.log.d", tag, msg);
    }

    /**
     * -1 disables cleanup; LogFileCleaner reads this value when its message arrives.
     */
    static int maxDays = -1;
    private static HandlerThread cleanupThread = null;
    private static LogFileCleaner cleanupHandler = null;

    public static synchronized void scheduleCleanup(int days) {
        maxDays = days;
        if(cleanupThread == null) {
            cleanupThread = new HandlerThread("LogUtil.OutOfDate.HandlerThread");
            cleanupThread.setPriority(Thread.MIN_PRIORITY);
            cleanupThread.start();
        }
        if(cleanupHandler == null) {
            cleanupHandler = new LogFileCleaner(cleanupThread.getLooper());
        }
        // Each call posts another delayed message, so cleanup runs once per call, about five
        // seconds later, using the latest maxDays.
        cleanupHandler.sendEmptyMessageDelayed(0, 5 * 1000);
    }

}
