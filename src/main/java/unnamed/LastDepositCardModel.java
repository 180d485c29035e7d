/*
 * Reads last_deposit_card from the account record. parse returns true, so only a null object,
 * which throws, makes the model invalid.
 */
package unnamed;

import org.json.JSONObject;

public final class LastDepositCardModel extends ResponseModel {
    public String lastDepositCard;

    public LastDepositCardModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        this.lastDepositCard = jSONObject.optString("last_deposit_card");
        return true;
    }
}
