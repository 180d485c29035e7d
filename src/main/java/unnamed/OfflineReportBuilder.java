package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Builds the stats records that are not user events: the exception record of a crash and the
 * short device record sent instead of the cached data when storage is nearly full.
 */
public class OfflineReportBuilder {

	/**
	 * Record of one exception.
	 *
	 * @param report the stack trace
	 * @param level "fatal" for a crash
	 * @param timeName the crash time as text
	 * @param time the crash time in milliseconds
	 * @param sessionId the session it happened in
	 */
	public static JSONObject build(String report, String level, String timeName, long time, String sessionId) {
		JSONObject json = new JSONObject();
		try {
			json.put("exception", report);
			json.put("level", level);
			json.put("name", timeName);
			json.put("time", time);
			json.put("session", sessionId);
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * Record telling that the device had only {@code freeSize} bytes free, so nothing was cached.
	 */
	public static JSONObject build(Context context, long freeSize) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "storage_low");
			json.put("free", freeSize);
			json.put("time", System.currentTimeMillis());
			json.put("em", EnvCollector.collect(context));
		} catch (Exception e) {
		}
		return json;
	}
}
