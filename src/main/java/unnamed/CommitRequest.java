package unnamed;

import org.json.JSONObject;

public class CommitRequest {
    public String mid;
    public String qid;
    public String qq;
    public String tValue;
    public String uniqueId;
    public String shareInfo;
    public String token;
    public String imei;
    public String netType;
    public String plat;
    public String maker;
    public String model;
    public String osVer;
    public String cliVer;
    public String pluginVer;
    public String product;
    public String combo;

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        if (mid != null) {
            JsonUtil.putString(obj, "mid", mid);
        }
        if (qid != null) {
            JsonUtil.putString(obj, "qid", qid);
        }
        if (qq != null) {
            JsonUtil.putString(obj, "Q", qq);
        }
        if (tValue != null) {
            JsonUtil.putString(obj, "T", tValue);
        }
        if (uniqueId != null) {
            JsonUtil.putString(obj, "unique_id", uniqueId);
        }
        if (shareInfo != null) {
            JsonUtil.putString(obj, "share_info", shareInfo);
        }
        if (token != null) {
            JsonUtil.putString(obj, "token", token);
        }
        if (imei != null) {
            JsonUtil.putString(obj, "imei", imei);
        }
        if (netType != null) {
            JsonUtil.putString(obj, "net_type", netType);
        }
        if (plat != null) {
            JsonUtil.putString(obj, "plat", plat);
        }
        if (maker != null) {
            JsonUtil.putString(obj, "maker", maker);
        }
        if (model != null) {
            JsonUtil.putString(obj, "model", model);
        }
        if (osVer != null) {
            JsonUtil.putString(obj, "os_ver", osVer);
        }
        if (cliVer != null) {
            JsonUtil.putString(obj, "cli_ver", cliVer);
        }
        if (pluginVer != null) {
            JsonUtil.putString(obj, "plugin_ver", pluginVer);
        }
        if (product != null) {
            JsonUtil.putString(obj, "product", product);
        }
        if (combo != null) {
            JsonUtil.putString(obj, "combo", combo);
        }
        return obj.toString();
    }
}
