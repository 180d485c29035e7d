package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wakes partner ("friend") apps: their services, listed in the preference "friend_pull_list" as a
 * JSON array of {pkg, service}, are started when they are installed. startAutoPull runs it at most
 * once a day, from the config sync; loadAndActivate runs it now (screen on).
 */
public class FriendPullManager {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void startAutoPull(Context context) {
        long now = System.currentTimeMillis();
        if (now - PrefsUtil.getLong(context, "friend_pull_time", 0L) > DAY) {
            PrefsUtil.putLong(context, "friend_pull_time", now);
            loadAndActivate(context);
        }
    }

    public static void loadAndActivate(Context context) {
        String list = PrefsUtil.getString(context, "friend_pull_list", "");
        if (TextUtils.isEmpty(list)) {
            return;
        }
        try {
            JSONArray friends = new JSONArray(list);
            for (int i = 0; i < friends.length(); i++) {
                JSONObject friend = friends.getJSONObject(i);
                String pkg = friend.optString("pkg");
                if (PushIntentBuilder.isAppInstalled(context, pkg)) {
                    Intent intent = new Intent();
                    intent.setClassName(pkg, friend.optString("service"));
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
            LeveledLogger.info("FriendPullManager", "pull failed: " + e);
        }
    }
}
