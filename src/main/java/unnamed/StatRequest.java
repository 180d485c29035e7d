/*
 * Holds a statistics key, the fixed device type and a JSON params object, and formats them as one
 * brace-delimited string.
 */
package unnamed;

import org.json.JSONObject;

class StatRequest {
    public String key;
    public String devType;
    public JSONObject params;

    public StatRequest(String key){
        this.key = key;
        this.devType = "android_qn";
        // params starts as an empty JSONObject, so toString prints {} until setParams replaces it.
        params = new JSONObject();
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return String.format("{key:%s, devtype:%s, params:%s}", key, devType, params);
    }
}
