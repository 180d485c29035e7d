package unnamed;

import org.json.JSONObject;

/**
 * The group info answered by the group service for one user ({@link GroupListTask}), kept as
 * the "data" object of the answer.
 */
public class GroupData {
    public final JSONObject data;

    public GroupData(JSONObject data) {
        this.data = data;
    }
}
