/*
 * Parses an account-info JSON record into one model. Six sub-models each read their own keys from
 * the same object, and the flags, balance and helper strings are read here directly. The
 * ResponseModel constructor runs parse, so isValid reports whether parsing succeeded.
 */
package unnamed;

import org.json.JSONObject;

public class AccountInfoModel extends ResponseModel {
    public int balance;
    public boolean allowBindCard;
    public BankCardList bindCardList;
    public String bindCardTip;
    public DepositTipModel depositTipInfo;
    public boolean hasMobilePassword;
    public String helperHref;
    public String helperTitle;
    public MobileModel mobileInfo;
    public MobilePasswordModel mobilePasswordInfo;
    public RealNameModel realNameInfo;
    public LastDepositCardModel depositInfo;

    public AccountInfoModel(JSONObject jSONObject) {
        super(jSONObject);
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        boolean parsed = true;
        if (jSONObject == null) {
            return false;
        }
        try {
            realNameInfo = new RealNameModel(jSONObject);
            mobilePasswordInfo = new MobilePasswordModel(jSONObject);
            mobileInfo = new MobileModel(jSONObject);
            depositInfo = new LastDepositCardModel(jSONObject);
            bindCardList = new BankCardList(jSONObject);
            depositTipInfo = new DepositTipModel(jSONObject);
            allowBindCard = parseFlag(jSONObject.optString("isAllowBindCard"));
            hasMobilePassword = parseFlag(jSONObject.optString("is_has_mobile_passwd"));
            // Integer.valueOf throws when balance is missing or not a number, and the catch then
            // makes the whole model invalid. For example, "1250" gives 1250.
            balance = Integer.valueOf(jSONObject.optString("balance")).intValue();
            // Copied into the tip model after it is built, because DepositTipModel's own parse
            // does not read balance.
            depositTipInfo.balance = balance;
            helperTitle = jSONObject.optString("helper_title");
            helperHref = jSONObject.optString("helper_href");
            bindCardTip = jSONObject.optString("bind_card_tip");
        } catch (Exception e) {
            parsed = false;
            LeveledLogger.warnThrowable("QPWalletAccountInfoModel", e);
        }
        return parsed;
    }
}
