package unnamed;

import com.qihoo.freewifi.activity.CrackActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the password query of {@link CrackActivity} (the decrypted list, a JSON array of
 * {mac, pwd, ...}): hands the passwords found, by lower-case BSSID, to the activity.
 */
public class CrackResultCallback implements ApiResultCallback {
    final CrackActivity activity;

    public CrackResultCallback(CrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (activity.isFinishing()) {
            return;
        }
        Map<String, String> passwords = new HashMap<String, String>();
        try {
            JSONArray list = new JSONArray(String.valueOf(result.data));
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.optJSONObject(i);
                if (json != null && json.optString("mac").length() > 0) {
                    passwords.put(json.optString("mac").toLowerCase(), json.optString("pwd"));
                }
            }
        } catch (JSONException e) {
            activity.onCrackResult(null);
            return;
        }
        activity.onCrackResult(passwords);
    }

    @Override
    public void onError(int code, String message) {
        if (!activity.isFinishing()) {
            activity.onCrackResult(null);
        }
    }
}
