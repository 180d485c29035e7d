package unnamed;

import android.text.format.DateFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * File log of the connect code (LogHelper): entries are queued and written by one background
 * FileLoggerWriter thread to a file in the app's log folder, which feedback can attach.
 */
public final class FileLogger {
    static final String tag = "FileLogger";
    static final Object lock = new Object();
    /** Entries: tag, message, error flag. */
    static final ConcurrentLinkedQueue<Object[]> pending = new ConcurrentLinkedQueue<Object[]>();

    private static final String FILE_NAME = "wifi_log.txt";
    private static Thread writer = null;

    private FileLogger() {
    }

    public static void log(String logTag, String msg) {
        enqueue(logTag, msg, false);
    }

    private static synchronized void enqueue(String logTag, String msg, boolean isError) {
        if (writer == null) {
            writer = new Thread(new FileLoggerWriter(), "FileLogger.Thread");
            writer.setDaemon(true);
            writer.setPriority(Thread.MIN_PRIORITY);
            writer.start();
        }
        pending.offer(new Object[] { logTag, msg, Boolean.valueOf(isError) });
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * The log file, or null when external storage is not mounted.
     */
    public static File getLogFile() {
        return StorageUtils.getLogDir(null, FILE_NAME);
    }

    static void writeEntry(BufferedWriter bw, String logTag, String msg, Boolean isError) throws IOException {
        String level = isError != null && isError.booleanValue() ? "E" : "D";
        bw.write(DateFormat.format("MM-dd kk:mm:ss", System.currentTimeMillis()) + " " + level + "/" + logTag + ": " + msg);
        bw.write(10);
        bw.flush();
    }
}
