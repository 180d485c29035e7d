/*
 * Reads the real-name verification flag through parseFlag and the realname string. parse returns
 * true, so the model is invalid only if parse throws.
 */
package unnamed;

import org.json.JSONObject;

public class RealNameModel extends ResponseModel {
    public String realName;
    public boolean verified;

    public RealNameModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        this.verified = parseFlag(jSONObject.optString("is_realname_verified"));
        this.realName = jSONObject.optString("realname");
        return true;
    }
}
