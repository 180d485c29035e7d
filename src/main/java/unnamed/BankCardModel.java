/*
 * Reads one bound bank card from its JSON object: ids, bank details, limits and card type. An
 * optional need_inputs string is rewritten through CardNoFormatter into pageInputs. parse returns
 * true on every path, so a card is valid unless parse throws.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class BankCardModel extends ResponseModel {
    public int bindId;
    public String bankLogoUrl;
    public String bankCode;
    public String cardPhone;
    public String bankName;
    public String lastFourDigits;
    public int dayLimit;
    public String depositTip;
    public String channelType;
    public int singleLimit;
    public String cardType;
    public int extraCode;
    public int monthLimit;
    public String bankType;
    public String pageInputs;
    public int riskLevel;

    public BankCardModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        bindId = jSONObject.optInt("bindid");
        lastFourDigits = jSONObject.optString("cardlastno");
        bankName = jSONObject.optString("bank");
        // Falls back to bank_name when bank is absent or empty.
        if (TextUtils.isEmpty(bankName)) {
            bankName = jSONObject.optString("bank_name");
        }
        bankType = jSONObject.optString("banktype");
        cardPhone = jSONObject.optString("cardphone");
        extraCode = jSONObject.optInt("");
        bankCode = jSONObject.optString("bank_code");
        cardType = jSONObject.optString("cardtype");
        channelType = jSONObject.optString("channel_type");
        singleLimit = jSONObject.optInt("limit");
        dayLimit = jSONObject.optInt("daylimit");
        monthLimit = jSONObject.optInt("monthlimit");
        riskLevel = jSONObject.optInt("risklevel");
        bankLogoUrl = jSONObject.optString("bank_logo_url");
        depositTip = jSONObject.optString("bank_deposit_tip");
        String optString = jSONObject.optString("need_inputs");
        // Skips formatting when need_inputs is empty or the literal text "null" in any letter
        // case.
        if (!(TextUtils.isEmpty(optString) || "null".equalsIgnoreCase(optString))) {
            try {
                LeveledLogger.warn("BindBankCardModel", "page_inputs : " + optString);
                // Three formatter passes run in sequence, each feeding the next. A failure is only
                // printed and leaves pageInputs null.
                pageInputs = CardNoFormatter.updateList(CardNoFormatter.updateList(CardNoFormatter.updateList(optString, "", ","), "cardno", ","), "", ",");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Any card that is not type "2" is debit, which matches the split in BankCardList.
     */
    public boolean isDebitCard() {
        return !isCreditCard();
    }

    public boolean isCreditCard() {
        return TextUtils.equals("2", this.cardType);
    }
}
