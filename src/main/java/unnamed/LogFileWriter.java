/*
 * Appends log lines to one file per day under the storage root. Ordinary entries go into a queue
 * that LogWriterTask drains through writeLog, sharing the stream and roll time kept here. Tags
 * contained in "crash_log" skip the queue and are written and flushed on the caller's thread.
 * openLogStream switches files at local midnight, and a write failure drops the stream so the next
 * write reopens it.
 */
package unnamed;

import android.text.format.DateFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

// 此类用于将日志写入指定文件目录
// 日志文件按天存储.

class LogFileWriter {

    /**
     * Monitor used by log and stop to wake the writer thread waiting in LogWriterTask.run.
     */
    static final Object writeLock = new Object();

    private static LogWriterTask writerTask = null;
    // logType, timestamp, tag, msg, flush
    static ConcurrentLinkedQueue<Object[]> pendingLogs = new ConcurrentLinkedQueue<Object[]>();

    /**
     * Subdirectory for log files, set by LogUtil.setLogDirName; LogFileCleaner reads the same
     * field, so both look in one place.
     */
    static String logDirName = "undefined";

    /**
     * Start of the next local day in milliseconds; -1 until a stream has been opened.
     */
    private static long nextRollTime = -1;

    static OutputStream logStream = null;

    public static void log(String logType, String tag, String msg) {
        log(logType, tag, msg, true);
    }

    public static synchronized void log(String logType, String tag, String msg, boolean flush) {
        long now = System.currentTimeMillis();
        // A tag that "crash_log" contains, such as "crash_log" itself, is written and flushed at
        // once on the calling thread while this class's lock is held.
        if("crash_log".contains(tag)) {
            writeLog(now, tag, msg, flush);
        } else {
            // The first queued call starts a low-priority daemon writer thread and queues two
            // single-space lines and a device header ahead of the message.
            if(writerTask == null) {
                writerTask = new LogWriterTask();
                Thread t = new Thread(writerTask);
                t.setName("LogToFile.Thread");
                t.setDaemon(true);
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
                pendingLogs.offer(new Object[] { logType, now, tag, " ", flush });
                pendingLogs.offer(new Object[] { logType, now, tag, " ", flush });
                String h = "---- Phone=" + android.os.Build.BRAND + "/" + android.os.Build.MODEL + " ----";
                pendingLogs.offer(new Object[] { logType, now, tag, h, flush });
            }

            pendingLogs.offer(new Object[] { logType, System.currentTimeMillis(), tag, msg, flush });
            // Wakes the writer if it is waiting; otherwise it would only see the entry when its
            // 60-second wait times out.
            synchronized (writeLock) {
                writeLock.notify();
            }
        }
    }

    /**
     * A later call to log starts a fresh writer thread, and entries still queued stay there for
     * that thread.
     */
    public static synchronized void shutdown() {
        if(writerTask != null) {
            writerTask.stop();
            writerTask = null;
        }
    }

    /**
     * Returns the current stream until nextRollTime passes, then closes it and opens today's file
     * in append mode. Returns null when the storage root is missing or the file cannot be opened.
     */
    private static OutputStream openLogStream() {
        Calendar c = Calendar.getInstance();
        if(logStream != null) {
            if(c.getTimeInMillis() < nextRollTime) {
                return logStream;
            }
            try {
                logStream.flush();
                logStream.close();
            } catch (Exception ex) {
            }
            logStream = null;
        }
        File f = null;
        f = new File(StorageUtils.getRootPath());
        if(f.exists() && f.isDirectory()) {
            File wifiFileDir = new File(f, "com.wifi.wn");
            if(!wifiFileDir.exists()) {
                wifiFileDir.mkdir();
            }
            f = new File(wifiFileDir, logDirName);
            if(!f.exists()) {
                f.mkdir();
            }
            
            String fileName = String.format("%s.bin", DateFormat.format("yyyy-MM-dd", c));
            f = new File(f, fileName);
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(f, true);
                logStream = new BufferedOutputStream(fos, 1024);

                // 计算新的nextRollTime.
                c.add(Calendar.DATE, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                // Example: a stream opened at 15:30 gets a roll time of 00:00 the following day,
                // so the first write after midnight switches to the new day's file.
                nextRollTime = c.getTimeInMillis();
            } catch (Exception ex) {
            }
        }
        return logStream;
    }

    static void writeLog(long timeInMills, String tag, String msg, Boolean flush) {
        if (null != msg) {

            if("crash_log".contains(tag)) {
                OutputStream os = null;
                try {
                    os = openLogStream();
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append(String.format("%s D/%s:", DateFormat.format("MM-dd kk:mm:ss", timeInMills), tag));
                        os.write(sb.toString().getBytes());
                    } catch (Throwable ignore) {}
                    // The crash message is written without an added newline and is flushed every
                    // time.
                    os.write(msg.getBytes());
                    os.flush();
                } catch (Throwable ex) {
                    closeQuietly(logStream);
                    logStream = null;
                }
            } else {
                // Every line of the message gets the time and tag prefix, and continuation lines
                // also get a tab: "a\nb" with tag T becomes "<time> D/T: a" and "<time> D/T: \tb".
                String[] arr = msg.split("\n");
                String[] out = new String[arr.length];
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("%s D/%s:", DateFormat.format("MM-dd kk:mm:ss", timeInMills), tag));

                String timeAndTag = sb.toString();
                for(int i = 0; i < out.length; i++) {
                    if(i == 0) {
                        out[i] = String.format("%s %s\n", timeAndTag, arr[i]);
                    } else {
                        out[i] = String.format("%s \t%s\n", timeAndTag, arr[i]);
                    }
                }
                OutputStream os = openLogStream();
                if(os != null) {
                    try {
                        for(String output : out) {
                            os.write(output.getBytes());
                        }
                        // Without flush, bytes may stay in the 1024-byte buffer until it fills or
                        // the idle writer flushes it.
                        if(flush) {
                            os.flush();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        closeQuietly(logStream);
                        logStream = null;
                    }
                }
            }
        }
    }

    public static void closeQuietly(OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

}
