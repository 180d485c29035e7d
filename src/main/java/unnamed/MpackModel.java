/*
 * Reads the balance, the usage flags, the bank code and the channel type from a response object.
 * parse first runs the base class parse to get "needlogin", and returns false only when
 * "bank_code" is missing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MpackModel extends NeedLoginModel {
    public int balance;
    public boolean isShow;
    public boolean canUse;
    public boolean canUseBalanceMix;
    public boolean realNameVerified;
    public boolean hasMobilePwd;
    public String bankCode;
    public String channelType;
    
    public MpackModel(JSONObject jsonObj) {
        super(jsonObj);
    }
    
    @Override
    public boolean parse(JSONObject json) {
        super.parse(json);
        
        try {
            // optString returns "" for a missing key, so a missing or non-integer value makes
            // valueOf throw. The exception is swallowed, leaving balance at its previous value.
            balance = Integer.valueOf(json.optString("balance"));
        } catch (Exception e) {
        }
        
        isShow = parseFlag(json.optString("is_show"));
        canUse = parseFlag(json.optString("is_canuse"));
        canUseBalanceMix = parseFlag(json.optString("is_canuse_balance_mix"));
        realNameVerified = parseFlag(json.optString("isRealnameVerified"));
        hasMobilePwd = parseFlag(json.optString("hasmobilepwd"));
        
        try {
            // A missing "bank_code" makes getString throw, so parse returns false before
            // channelType is read.
            bankCode = json.getString("bank_code");
        } catch (JSONException e) {
            return false;
        }
        
        channelType = json.optString("channel_type");
        return true;
    }
}
