/*
 * Holds the deposit tip text from deposit_tip. Balance and title are not read here;
 * AccountInfoModel fills balance after parsing.
 */
package unnamed;

import org.json.JSONObject;

public class DepositTipModel extends ResponseModel {
    public int balance;
    public String tip;
    public String title;

    public DepositTipModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        this.tip = jSONObject.optString("deposit_tip");
        return true;
    }
}
