package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {
    public CardInfo3 cardInfo;
    public NoticeParam noticeParam;
    public String time;

    public NoticeRecord(){
    }

    public NoticeRecord(String time, String cardInfoJson, String noticeParamJson) {
        this.time = time;
        try {
            this.cardInfo = CardInfo3.fromJson(new JSONObject(cardInfoJson));
            this.noticeParam = NoticeParam.fromJson(new JSONObject(noticeParamJson));
        } catch (JSONException e) {
        }
    }
}
