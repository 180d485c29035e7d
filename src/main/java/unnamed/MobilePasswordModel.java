/*
 * Turns is_has_mobile_passwd into a boolean through parseFlag, so only "true" in any letter case
 * sets hasPassword.
 */
package unnamed;

import org.json.JSONObject;

public final class MobilePasswordModel extends ResponseModel {
    public boolean hasPassword;

    public MobilePasswordModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        this.hasPassword = parseFlag(jSONObject.optString("is_has_mobile_passwd"));
        return true;
    }
}
