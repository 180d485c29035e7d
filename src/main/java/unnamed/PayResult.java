/*
 * Parses a JSON payment reply into public fields tagged with the caller's request id.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {

    public String requestId;
    public int errno;
    public String transId;
    public int amount;

    /**
     * Returns null for empty or malformed input. Absent errno and amount become 0, and an absent
     * trans_id becomes an empty string.
     */
    public static PayResult parse(String responseStr, String requestId) {
        if (TextUtils.isEmpty(responseStr))
            return null;

        try {
            JSONObject object = new JSONObject(responseStr);
            PayResult result = new PayResult();
            result.requestId = requestId;
            result.errno = object.optInt("errno");
            result.transId = object.optString("trans_id");
            result.amount = object.optInt("amount");
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
