/*
 * Reads a deposit's amount, description and finish time from the nested "record" object of a JSON
 * response. parse logs a warning and returns false when that object cannot be read.
 */
package unnamed;

import org.json.JSONObject;

public class DepositRecord
        extends ResponseModel {
    public String depositDesc;
    public int amount;
    public String finishTime;

    public DepositRecord(JSONObject result) {
        super(result);
    }

    @Override
    public boolean parse(JSONObject json) {
        try {
            JSONObject record = json.getJSONObject("record");
            // The opt getters fall back to defaults instead of throwing, so only a missing
            // "record" object fails.
            amount = record.optInt("amount");
            depositDesc = record.optString("deposit_desc");
            finishTime = record.optString("efinish_time");

        } catch (Exception e) {
            LeveledLogger.warnThrowable(getClass().getSimpleName(), e);
            return false;
        }
        return true;
    }
}
