package unnamed;

import org.json.JSONObject;

public class AdAppInfo {
    public String category;
    public String channel;
    public String downUrl;
    public String asin;
    public String pname;
    public String version;
    public String id;
    public String img;
    public String name;
    public String shortDesc;
    public int status;

    /**
     * optString turns missing keys into empty strings. status is never set here, so it stays 0.
     */
    public AdAppInfo(JSONObject appJson, String category, String channel) {
        this.id = appJson.optString("id");
        this.name = appJson.optString("name");
        this.img = appJson.optString("img");
        this.downUrl = appJson.optString("down_url");
        this.asin = appJson.optString("asin");
        this.pname = appJson.optString("pname");
        this.version = appJson.optString("version");
        this.shortDesc = appJson.optString("short_desc");
        this.category = category;
        this.channel = channel;
    }
}
