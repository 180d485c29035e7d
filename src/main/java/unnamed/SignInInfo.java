/*
 * Holds sign-in progress. optInt gives 0 for a missing day or done, and optString gives "" for a
 * missing next_score.
 */
package unnamed;

import org.json.JSONObject;

public class SignInInfo {
    public int day = 0;
    public int done;
    public String nextScore = "0";

    public SignInInfo() {
    }

    public SignInInfo(JSONObject obj) {
        this.day = obj.optInt("day");
        this.done = obj.optInt("done");
        this.nextScore = obj.optString("next_score");
    }
}
