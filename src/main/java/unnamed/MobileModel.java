/*
 * Reads quc_mobile. The model is valid only when parsing succeeded and the value has exactly 11
 * characters, so an 11-character value passes and a 10-character one fails.
 */
package unnamed;

import org.json.JSONObject;

public final class MobileModel extends ResponseModel {
    public String mobile;

    public MobileModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        this.mobile = jSONObject.optString("quc_mobile");
        return true;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && this.mobile != null && this.mobile.length() == 11;
    }
}
