/*
 * One saved notice row: its time string, with the card and parameter JSON parsed back into
 * objects.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {
    public WlanCardInfo cardInfo;
    public NoticeParam noticeParam;
    public String time;

    public NoticeRecord(){
    }

    public NoticeRecord(String time, String cardInfoJson, String noticeParamJson) {
        this.time = time;
        // The card is parsed first, so bad card JSON also leaves noticeParam null; bad parameter
        // JSON alone leaves only noticeParam null.
        try {
            this.cardInfo = WlanCardInfo.fromJson(new JSONObject(cardInfoJson));
            this.noticeParam = NoticeParam.fromJson(new JSONObject(noticeParamJson));
        } catch (JSONException e) {
        }
    }
}
