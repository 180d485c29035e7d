/*
 * Carries an invite entry's id, hint and URL. Missing JSON keys become "" through optString, not
 * the "0" defaults.
 */
package unnamed;

import org.json.JSONObject;

public class InviteItem {
    public String id = "0";
    public String hint = "0";
    public String url = "0";

    public InviteItem() {
    }

    public InviteItem(JSONObject obj) {
        this.id = obj.optString("id");
        this.hint = obj.optString("hint");
        this.url = obj.optString("url");
    }
}
