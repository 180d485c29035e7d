/*
 * Holds one statistics record: source, tid, user id, key, result, start and end times, and a JSON
 * param string, plus a row id for records read back from storage. The full constructor rebuilds a
 * stored row, and the four-argument constructor is the one StatisticsReporter uses for new events.
 * fillCommonParams adds the app version and device fields to a JSON object and stores its text as
 * param.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsEvent {

    /**
     * Only the full constructor sets rowId. It stays 0 for new events, so the largest-id search in
     * TraceUploadCallback depends on rows loaded from storage.
     */
    private int rowId;
    private String tid;
    private String src;
    /**
     * This initializer runs before every constructor body, so AccountManager is queried even when
     * the full constructor then replaces qid with the stored value.
     */
    private String qid = AccountManager.getInstance().getUserId();
    private String key;
    private String result;
    private String startTime;
    private String endTime;
    private String param;

    public StatisticsEvent(){
    }

    public StatisticsEvent(int rowId, String src, String tid, String qid, String key, String result,
                           String startTime, String endTime, String param){
        this.rowId = rowId;
        this.src = src;
        this.tid = tid;
        this.qid = qid;
        this.key = key;
        this.result = result;
        this.startTime = startTime;
        this.endTime = endTime;
        this.param = param;
    }

    public StatisticsEvent(String src, String key, long startTime, String tid){
        this.src = src;
        this.key = key;
        // The long is kept as its decimal text, so 1234 becomes "1234".
        this.startTime = startTime + "";
        this.tid = tid;
    }

    public int getRowId() {
        return rowId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getQid() {
        return qid;
    }

    public String getKey() {
        return key;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime + "";
    }

    public String getEndTime() {
        return endTime;
    }

    public String getParam() {
        return param;
    }

    public void fillCommonParams(JSONObject json) {
        // A null json leaves param unchanged.
        if (json != null && json instanceof JSONObject) {
            try {
                json.put("v", AppVersion.getVersionCode());
                json.put("manufacturer", Build.MANUFACTURER);
                json.put("model", Build.MODEL);
                json.put("os", Build.VERSION.RELEASE);
            } catch (JSONException e) {
                // If one put fails, the puts after it are skipped, but param is still set from
                // whatever the object then holds.
                e.printStackTrace();
            }

            // param keeps a text snapshot, so later changes to json do not reach it.
            param = json.toString();
        }
    }

    @Override
    public String toString() {
        // The rowId is left out of the text.
        return "StatisticsEvent{" +
                "tid='" + tid + '\'' +
                ", src='" + src + '\'' +
                ", qid='" + qid + '\'' +
                ", key='" + key + '\'' +
                ", result='" + result + '\'' +
                ", starttime='" + startTime + '\'' +
                ", endtime='" + endTime + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}
