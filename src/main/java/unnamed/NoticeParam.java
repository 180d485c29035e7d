/*
 * Connection result fields sent with a notice, held as strings and converted to and from JSON with
 * snake_case keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeParam {
    public String bssid;
    public String city;
    public String country;
    public String errCode;
    public String loginMode;
    public String province;
    public String resCode;
    public String rssi;

    @Override
    public String toString() {
        StringBuilder noticeParam = new StringBuilder();
        noticeParam.append("[").append("resCode: ").append(this.resCode).append(", ");
        noticeParam.append("errCode: ").append(this.errCode).append(", ");
        noticeParam.append("loginMode: ").append(this.loginMode).append(", ");
        noticeParam.append("province: ").append(this.province).append(", ");
        noticeParam.append("city:").append(this.city).append(", ");
        noticeParam.append("bssid:").append(this.bssid).append(", ");
        noticeParam.append("rssi:").append(this.rssi).append("]");
        return noticeParam.toString();
    }

    /**
     * With org.json, putting a null value removes the key, so fields left null do not appear in
     * the output.
     */
    public JSONObject toJson() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("res_code", this.resCode);
            paramJson.put("err_code", this.errCode);
            paramJson.put("login_mode", this.loginMode);
            paramJson.put("country", this.country);
            paramJson.put("province", this.province);
            paramJson.put("city", this.city);
            paramJson.put("rssi", this.rssi);
            paramJson.put("bssid", this.bssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramJson;
    }

    public static NoticeParam fromJson(JSONObject json) {
        NoticeParam param = new NoticeParam();
        param.resCode = CardApi.getStringField(json, "res_code");
        param.errCode = CardApi.getStringField(json, "err_code");
        param.loginMode = CardApi.getStringField(json, "login_mode");
        param.country = CardApi.getStringField(json, "country");
        param.province = CardApi.getStringField(json, "province");
        param.city = CardApi.getStringField(json, "city");
        param.rssi = CardApi.getStringField(json, "rssi");
        param.bssid = CardApi.getStringField(json, "bssid");
        return param;
    }
}
