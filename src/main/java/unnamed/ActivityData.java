/*
 * Holds the parsed activity-lobby response. Every section starts as a default object, and the JSON
 * constructor replaces a section only when its key is present. It reads user_info, sign_in and
 * lucky from the top level, and lottery, exchange and invite from inside lobby_config.
 */
package unnamed;

import org.json.JSONObject;

public class ActivityData {
    public ExchangeItem exchange = new ExchangeItem();
    public InviteItem invite = new InviteItem();
    public LotteryItem lottery = new LotteryItem();
    public LuckyInfo lucky = new LuckyInfo();
    public SignInInfo signIn = new SignInInfo();
    public LobbyUserInfo userInfo = new LobbyUserInfo();

    public ActivityData() {
    }

    public ActivityData(JSONObject obj) {
        if (obj.has("user_info")) {
            this.userInfo = new LobbyUserInfo(obj.optJSONObject("user_info"));
        }
        if (obj.has("sign_in")) {
            this.signIn = new SignInInfo(obj.optJSONObject("sign_in"));
        }
        if (obj.has("lucky")) {
            this.lucky = new LuckyInfo(obj.optJSONObject("lucky"));
        }
        // Sections whose keys are absent keep the objects created at field declaration, so a
        // missing key never leaves a field null.
        if (obj.has("lobby_config")) {
            JSONObject lobbyConfig = obj.optJSONObject("lobby_config");
            if (lobbyConfig.has("lottery")) {
                this.lottery = new LotteryItem(lobbyConfig.optJSONObject("lottery"));
            }
            if (lobbyConfig.has("exchange")) {
                this.exchange = new ExchangeItem(lobbyConfig.optJSONObject("exchange"));
            }
            if (lobbyConfig.has("invite")) {
                this.invite = new InviteItem(lobbyConfig.optJSONObject("invite"));
            }
        }
    }
}
