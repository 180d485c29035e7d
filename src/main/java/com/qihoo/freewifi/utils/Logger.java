/*
 * Formats log lines with the process ID and the calling method's name and line, then hands them to
 * LogUtil.log under the given tag; the five level methods all format the same way. writeLog2File
 * separately appends raw text to a file in the log directory on external storage.
 */
package com.qihoo.freewifi.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.IoUtils;
import unnamed.LogUtil;
import unnamed.StorageUtils;
import unnamed.ClassNames;

public class Logger {
    private static final String TAG = ClassNames.getLoggerName();
    // 日志开关
    public static final boolean LOG_ENABLE = false;
    public static final boolean ENABLE_WRITE_LOG = false;

    public static final String CRASHTAG = "crash_log";

    /**
     * Cached process ID; zero means it has not been read yet.
     */
    private static int mProcessID = 0;

    private static String createLog(String tagName, String message) {
        String methodName = "unknown";
        int lineNum = -1;

        // Index 0 is createLog and index 1 is the level method, so index 2 is the code that called
        // Logger. Reaching createLog through any extra wrapper would report the wrapper instead.
        final StackTraceElement[] stackTraceArr = new Throwable().getStackTrace();
        if (stackTraceArr.length > 2) {
            final StackTraceElement outCalleeEl = stackTraceArr[2];
            methodName = outCalleeEl.getMethodName();
            lineNum = outCalleeEl.getLineNumber();
        }
        final StringBuffer sb = new StringBuffer();
        // Example result: " (1234) [onCreate:42]hello", with no space before the message. The
        // method is "unknown" and the line -1 when the stack is too short.
        sb.append(" (").append(getProcessID()).append(") ");

        sb.append("[")
                .append(methodName)
                .append(':')
                .append(lineNum)
                .append(']').append(message);
        return sb.toString();
    }


    private static int getProcessID() {
        // The ID is read once and reused; concurrent first calls just read the same ID more than
        // once.
        if (mProcessID <= 0) mProcessID = android.os.Process.myPid();
        return mProcessID;
    }

    /**
     * 打印错误日志
     *
     * @param tagName tagName
     * @param message message
     */
    public static void e(String tagName, String message) {
        LogUtil.log(tagName, createLog(tagName, message));
    }

    /**
     * 打印调试日志
     *
     * @param tagName tagName
     * @param message message
     */
    public static void d(String tagName, String message) {
        LogUtil.log(tagName, createLog(tagName, message));
    }

    /**
     * 打印警告日志
     *
     * @param tagName tagName
     * @param message message
     */
    public static void w(String tagName, String message) {
        LogUtil.log(tagName, createLog(tagName, message));
    }

    /**
     * 打印输出日志
     *
     * @param tagName tagName
     * @param message message
     */
    public static void v(String tagName, String message) {
        LogUtil.log(tagName, createLog(tagName, message));
    }

    /**
     * 打印输出日志
     *
     * @param tagName tagName
     * @param message message
     */
    public static void i(String tagName, String message) {
        LogUtil.log(tagName, createLog(tagName, message));
    }

    /**
     * 将输出日志写到文件中
     *
     * @param text     text
     * @param filename filename
     */
    public static void writeLog2File(String text, String filename) {
        text = text + "\n";
        if (TextUtils.isEmpty(filename)) {
            // A null or empty filename falls back to this default.
            filename = "360FreeWiFi.log";
        }
        FileOutputStream fout = null;
        try {
            if (StorageUtils.isExternalStorageAvailable()) {
                String dirPath = StorageUtils.getLogDirectory();
                File dirFile = new File(dirPath);
                // If mkdirs fails, opening the stream throws and the exception is swallowed along
                // with any other.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The file is opened in append mode, so each call adds one line. Text is encoded
                // with the platform default charset, and nothing is written when external storage
                // is unavailable.
                fout = new FileOutputStream(dirPath + "/" + filename, true);
                fout.write(text.getBytes());
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not opening or writing failed; fout is still null when storage was
            // unavailable.
            IoUtils.close(fout);
        }
    }

    public static void logToFile(String tagName, String message) {
        createLog(tagName, message);
    }
}
