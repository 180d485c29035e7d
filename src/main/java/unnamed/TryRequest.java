/*
 * Holds the fields of a reward try request. RewardFetchTask serializes it with toJsonString and
 * posts the result as the body. All fields are public and optional, and nothing validates them.
 */
package unnamed;

import org.json.JSONObject;

public class TryRequest {
    /**
     * pool is the one key this request has that CommitRequest lacks; in turn it has no token.
     */
    public String pool;
    public String mid;
    public String qid;
    public String qq;
    public String tValue;
    public String uniqueId;
    public String shareInfo;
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

    /**
     * Writes only non-null fields, so unset ones are left out rather than sent as null; with only
     * pool and mid set, the result is an object with just those two keys. qq, tValue and uniqueId
     * are written under the keys "Q", "T" and "unique_id".
     */
    public String toJsonString() {
        JSONObject obj = new JSONObject();
        if (pool != null) {
            JsonUtils.putString(obj, "pool", pool);
        }
        if (mid != null) {
            JsonUtils.putString(obj, "mid", mid);
        }
        if (qid != null) {
            JsonUtils.putString(obj, "qid", qid);
        }
        if (qq != null) {
            JsonUtils.putString(obj, "Q", qq);
        }
        if (tValue != null) {
            JsonUtils.putString(obj, "T", tValue);
        }
        if (uniqueId != null) {
            JsonUtils.putString(obj, "unique_id", uniqueId);
        }
        if (shareInfo != null) {
            JsonUtils.putString(obj, "share_info", shareInfo);
        }
        if (imei != null) {
            JsonUtils.putString(obj, "imei", imei);
        }
        if (netType != null) {
            JsonUtils.putString(obj, "net_type", netType);
        }
        if (plat != null) {
            JsonUtils.putString(obj, "plat", plat);
        }
        if (maker != null) {
            JsonUtils.putString(obj, "maker", maker);
        }
        if (model != null) {
            JsonUtils.putString(obj, "model", model);
        }
        if (osVer != null) {
            JsonUtils.putString(obj, "os_ver", osVer);
        }
        if (cliVer != null) {
            JsonUtils.putString(obj, "cli_ver", cliVer);
        }
        if (pluginVer != null) {
            JsonUtils.putString(obj, "plugin_ver", pluginVer);
        }
        if (product != null) {
            JsonUtils.putString(obj, "product", product);
        }
        if (combo != null) {
            JsonUtils.putString(obj, "combo", combo);
        }
        return obj.toString();
    }
}
