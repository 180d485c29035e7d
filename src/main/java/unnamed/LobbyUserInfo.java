package unnamed;

import org.json.JSONObject;

/**
 * The signed-in user's part of the lobby status ("user_info"): name, avatar, sex, shared Wi-Fi
 * count, coins, unread messages, time-card totals (seconds) and real-name status, all as the
 * server's text. Missing numbers read as "0".
 */
public class LobbyUserInfo {

    public String nickname = "";
    public String avatarUrl = "";
    public String sex = "0";
    public String wifiNum = "0";
    public String score = "0";
    public String newMessage = "0";
    public String timeCardDuration = "0";
    public String timeCardRemain = "0";
    public String shimingStatus = "";

    public LobbyUserInfo() {
    }

    public LobbyUserInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        nickname = json.optString("display_name");
        avatarUrl = json.optString("image_url");
        sex = json.optString("sex", "0");
        wifiNum = json.optString("wifi_num", "0");
        score = json.optString("score", "0");
        newMessage = json.optString("new_message", "0");
        timeCardDuration = json.optString("duration", "0");
        timeCardRemain = json.optString("remain", "0");
        shimingStatus = json.optString("shiming_status");
    }
}
