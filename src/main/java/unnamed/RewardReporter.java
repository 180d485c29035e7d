package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Bookkeeping of the red-packet raffle: the user's red packets (kept as JSON under
 * {@code <userId>HONGBAO_APPINFOMATION}, read by the "my red packets" screen), the reward request
 * ids and the raffle's stats.
 */
public class RewardReporter {

	static final String KEY_SUFFIX = "HONGBAO_APPINFOMATION";
	private static final Random RANDOM = new Random();

	/**
	 * A new id for one reward request (its answer carries it back).
	 */
	public static double newRequestId() {
		return System.currentTimeMillis() + RANDOM.nextDouble();
	}

	/**
	 * Parameters of ApiClient.requestRewards for the request {@code requestId}.
	 */
	public static List<NameValuePair> buildRequestParams(double requestId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("view_id", String.valueOf(requestId)));
		params.add(new BasicNameValuePair("qid", AccountManager.getInstance().getUserId()));
		params.add(new BasicNameValuePair("mid", RequestConstants.MID));
		return params;
	}

	/**
	 * The user opened an app from the "open it to get the red packet" prompt.
	 */
	public static void reportAppOpened(Context context, AdApp app) {
		StatReporter.report("raffle", "open_prompt", app.pkgName);
		markOpened(context, app.uniqueId);
	}

	/**
	 * The user opened an installed app from its row.
	 */
	public static void reportOpen(Context context, AdApp app) {
		StatReporter.report("raffle", "open_row", app.pkgName);
		markOpened(context, app.uniqueId);
	}

	/**
	 * A red packet of {@code amount} yuan was paid out.
	 */
	public static void report(double amount) {
		StatReporter.report("raffle", "reward", String.valueOf(amount));
	}

	/**
	 * Records a red packet won for {@code app} (try step answered {@code token}).
	 */
	public static synchronized void saveReward(Context context, AdApp app, String token) {
		JSONObject root = load(context);
		JSONArray list = root.optJSONArray("hongbao");
		try {
			JSONObject item = find(list, app.uniqueId);
			if (item == null) {
				item = new JSONObject();
				list.put(item);
			}
			item.put("appName", app.appName);
			item.put("iconUrl", app.imageUrl);
			item.put("token", token);
			item.put("uniqueId", app.uniqueId);
			item.put("date", Util.getCurrentDateString());
			item.put("downloadTimeMillis", System.currentTimeMillis());
			item.put("rewardMoney", item.optString("rewardMoney", "0"));
			item.put("isVaild", true);
			item.put("opened", item.optBoolean("opened", false));
			root.put("applydate", Util.getCurrentDateString());
			save(context, root);
		} catch (Exception e) {
		}
	}

	/**
	 * Records the amount (hundredths of a yuan) paid out for the red packet {@code uniqueId}.
	 */
	public static synchronized void saveRewardMoney(Context context, String uniqueId, int amount) {
		JSONObject root = load(context);
		JSONObject item = find(root.optJSONArray("hongbao"), uniqueId);
		if (item != null) {
			try {
				item.put("rewardMoney", String.valueOf(amount / 100.0));
				item.put("opened", true);
				save(context, root);
			} catch (Exception e) {
			}
		}
	}

	private static void markOpened(Context context, String uniqueId) {
		synchronized (RewardReporter.class) {
			JSONObject root = load(context);
			JSONObject item = find(root.optJSONArray("hongbao"), uniqueId);
			if (item != null) {
				try {
					item.put("opened", true);
					save(context, root);
				} catch (Exception e) {
				}
			}
		}
	}

	private static String key() {
		return AccountManager.getInstance().getUserId() + KEY_SUFFIX;
	}

	private static JSONObject load(Context context) {
		String text = PrefsUtil.getString(context.getApplicationContext(), key(), "");
		JSONObject root = null;
		if (!TextUtils.isEmpty(text)) {
			try {
				root = new JSONObject(text);
			} catch (Exception e) {
			}
		}
		try {
			if (root == null) {
				root = new JSONObject();
			}
			if (root.optJSONArray("hongbao") == null) {
				root.put("hongbao", new JSONArray());
			}
		} catch (Exception e) {
		}
		return root;
	}

	private static JSONObject find(JSONArray list, String uniqueId) {
		if (list == null || uniqueId == null) {
			return null;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null && uniqueId.equals(item.optString("uniqueId"))) {
				return item;
			}
		}
		return null;
	}

	private static void save(Context context, JSONObject root) {
		PrefsUtil.putString(context.getApplicationContext(), key(), root.toString());
	}
}
