/*
 * Appends timestamped lines to a text file on external storage, with a gate for each log level.
 * Each level method returns early unless debugEnabled is true and logLevel is at or below its
 * android.util.Log priority. Because debugEnabled is the constant false, none of them writes, and
 * appendLine is the only path to the file.
 */
package com.evtatix.tools;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogger {
    /** 调试日志输出开关 */
    public static final boolean debugEnabled = false;

    /** 调试日志输出等级 */
    public static final int logLevel = 0;

    /** 日志标签 */
    private static final String logTag = "Wifiin";

    /** 调试日志文件名 */
    public static final String logFilePath = Environment
        .getExternalStorageDirectory().toString() + "/wifiin/data.txt";

    /**
     * SimpleDateFormat is not thread-safe; this shared instance is serialized only for calls made
     * through the synchronized appendLine.
     */
    static SimpleDateFormat timestampFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 取得当前日时
     * 
     * @return yyyy-MM-dd HH:mm:ss.SSS形式日时
     */
    public static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        return timestampFormat.format(date);
    }

    /**
     * 追记调试日志
     * 
     * @param line
     *            调试内容
     */
    public static synchronized void appendLine(String line) {
        try {
            File file = new File(logFilePath);
            // Only the parent directories are created here; FileWriter in append mode creates the
            // file itself and adds to its end.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            FileWriter fw = new FileWriter(logFilePath, true);
            // Each entry is the timestamp in the yyyy-MM-dd HH:mm:ss.SSS pattern, a space, the
            // text and a newline.
            fw.write(getCurrentTimestamp() + " " + line + "\n");
            fw.close();
        }
        catch (Exception ex) {
            // Write failures, such as unavailable external storage, are only printed, so logging
            // never throws to its callers.
            ex.printStackTrace();
        }
    }

    /**
     * 输出磁盘日志，等级：verbose
     * 
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logVerbose(String tag, String msg) {
        // logLevel 0 is below every Log priority (VERBOSE is 2), so when debugging is on, only
        // debugEnabled decides.
        if (!debugEnabled || logLevel > Log.VERBOSE) {
            return;
        }
        appendLine(tag + " " + msg);
    }

    /**
     * 输出磁盘日志，等级：debug
     * 
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logDebug(String tag, String msg) {
        if (!debugEnabled || logLevel > Log.DEBUG) {
            return;
        }
        appendLine(tag + " " + msg);
    }

    /**
     * 输出磁盘日志，等级：info
     * 
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logInfo(String tag, String msg) {
        if (!debugEnabled || logLevel > Log.INFO) {
            return;
        }
        appendLine(tag + " " + msg);
    }

    /**
     * 输出磁盘日志，等级：warning
     * 
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logWarn(String tag, String msg) {
        if (!debugEnabled || logLevel > Log.WARN) {
            return;
        }
        appendLine(tag + " " + msg);
    }

    /**
     * 输出磁盘日志，等级：error
     * 
     * @param tag
     *            标签
     * @param msg
     *            消息
     */
    public static void logError(String tag, String msg) {
        if (!debugEnabled || logLevel > Log.ERROR) {
            return;
        }
        appendLine(tag + " " + msg);
    }

}
