package unnamed;

import android.util.Log;

/**
 *
 * 系统日志工具类
 */
public class LeveledLogger {

	private static boolean verboseEnabled = false;
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = false;
	private static boolean warnEnabled = false;
	private static boolean errorEnabled = false;

	public static boolean traceEnabled = false;

	public static boolean stackTraceEnabled = false;

	private static boolean silentEnabled = false;

	public static void debug(String tag, String msg) {
		if (debugEnabled) {

			Log.d(tag, msg);
		}
	}

	public static void warnWithThrowable(String tag, String msg, Throwable te) {
		if (warnEnabled) {
			Log.w(tag, msg, te);
		}
	}

	public static void warnThrowable(String tag, Throwable te) {
		if (warnEnabled) {
			Log.w(tag, te);
		}
	}
	
	public static void info(String tag, String msg) {
		if (infoEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void errorWithThrowable(String tag, String msg, Throwable te) {
		if (errorEnabled) {
			Log.e(tag, msg, te);
		}
		if (!silentEnabled) {
		}
	}

	public static void warn(String tag, String msg) {
		if (warnEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (errorEnabled) {

			Log.e(tag, msg);
		}
	}

}
