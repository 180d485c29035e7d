/*
 * Holds done and score as strings; optString turns missing keys into "" instead of "0".
 */
package unnamed;

import org.json.JSONObject;

public class LuckyInfo {
    public String done = "0";
    public String score = "0";

    public LuckyInfo() {
    }

    public LuckyInfo(JSONObject obj) {
        this.done = obj.optString("done");
        this.score = obj.optString("score");
    }
}
