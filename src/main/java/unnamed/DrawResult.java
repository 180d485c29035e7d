/*
 * Parses a JSON draw reply into public fields tagged with the caller's request id.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawResult {

    public String requestId;
    public int errno;
    public int result;
    public int chances;
    public int share;
    public String token;

    /**
     * Returns null for a null or empty string, or for text that is not a JSON object. Missing keys
     * default through optInt and optString, to 0 for the numbers and to an empty string for token.
     */
    public static DrawResult parse(String responseStr, String requestId) {
        if (TextUtils.isEmpty(responseStr))
            return null;

        try {
            JSONObject object = new JSONObject(responseStr);
            DrawResult result = new DrawResult();
            result.requestId = requestId;
            result.errno = object.optInt("errno");
            result.result = object.optInt("result");
            result.chances = object.optInt("chances");
            result.share = object.optInt("share");
            result.token = object.optString("token");
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
