package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * Where the app is, for the stats reports: the screen on top (the "path" an exception is filed
 * under) and the current session's end record.
 */
public class ReportPaths {

	/**
	 * Class name of the app's top screen, or the package name when none is known.
	 */
	public static String getReportPath(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.AppTask> tasks = am.getAppTasks();
			if (tasks != null && !tasks.isEmpty()) {
				ComponentName top = tasks.get(0).getTaskInfo().topActivity;
				if (top != null) {
					return top.getClassName();
				}
			}
		} catch (Exception e) {
		}
		return context.getPackageName();
	}

	/**
	 * End record of the current session (session id, time, top screen); null when no session is
	 * known.
	 */
	public static JSONObject getCurrentTerminate(Context context) {
		String session = StatSdkHelper.getSessionId(context);
		if (session == null || session.length() == 0) {
			return null;
		}
		JSONObject terminate = new JSONObject();
		try {
			terminate.put("session", session);
			terminate.put("time", System.currentTimeMillis());
			terminate.put("path", getReportPath(context));
		} catch (Exception e) {
		}
		return terminate;
	}
}
