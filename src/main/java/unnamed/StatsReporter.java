package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Front of the ad-apps module for the raffle: asks the ad server for an ad page and reports the
 * raffle's own events.
 */
public class StatsReporter {

	private static StatsReporter instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized StatsReporter getInstance() {
		if (instance == null) {
			instance = new StatsReporter();
		}
		return instance;
	}

	private StatsReporter() {
	}

	/**
	 * Fetches ad page {@code pageId}; the callback runs on the main thread.
	 *
	 * @param withInstalled whether the request lists the apps already installed (the ad server
	 *            then leaves them out)
	 * @param extra more fields for the request, or null
	 */
	public void queryRewards(Context context, int pageId, boolean withInstalled, JSONObject extra,
			final ResultCallback callback) {
		RequestConstants.init(context);
		JSONObject params = extra;
		try {
			if (params == null) {
				params = new JSONObject();
			}
			params.put("with_installed", withInstalled ? 1 : 0);
		} catch (Exception e) {
		}
		new AdFetchTask(context, pageId, params, new AdResultListener() {
			@Override
			public void onAdResult(int slotId, final AdPage page) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(page == null ? -1 : 0, page);
						}
					}
				});
			}
		}).fetch();
	}

	/**
	 * Reports a raffle event (e.g. 1001: the raffle page was left while loading).
	 */
	public void report(int eventId) {
		StatReporter.report("raffle", String.valueOf(eventId), "");
	}
}
