package unnamed;

import org.json.JSONObject;

/**
 * A parsed account-server reply: errno as code, errmsg, the whole JSON, and the value under the
 * key the request asked for.
 */
public class RpcData {

    public int code;
    public String message;
    public JSONObject json;
    private JSONObject jsonResult;
    private String stringResult;

    public RpcData(JSONObject json, ResponseType type, String key) {
        this.json = json;
        this.code = json.optInt("errno", -1);
        this.message = json.optString("errmsg");
        if (key != null && json.has(key)) {
            if (type == ResponseType.RESPONSE_JSONOBJECT) {
                jsonResult = json.optJSONObject(key);
            } else {
                stringResult = json.optString(key);
            }
        }
    }

    public JSONObject getJsonResult() {
        return jsonResult;
    }

    public String getStringResult() {
        return stringResult;
    }
}
