package unnamed;

import org.json.JSONObject;

/**
 * One entry of the news list: its title and the whole JSON object it was read from.
 */
public class TitleItem {
    public String title;
    public JSONObject json;
}
