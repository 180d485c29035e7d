/*
 * Response model filled by parse from a JSON object; each volist entry becomes a key/value item in
 * details, in array order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillDetail extends ResponseModel {
	public String status;
	public String transTitle;
	public String feeTitle;
	public int fee;
	public String notifyTime;
	public List details;

	public BillDetail(JSONObject json) {
		super(json);
	}

	public boolean isNotFinished() {
		// optString yields an empty string for a missing status, so a bill counts as not finished
		// for anything other than exactly "20".
		return !TextUtils.equals(status, "20");
	}

	@Override
	public boolean parse(JSONObject json) {
		status = json.optString("status");
		transTitle = json.optString("trans_title");
		feeTitle = json.optString("fee_title");
		fee = json.optInt("fee");
		notifyTime = json.optString("notify_time");
		// A fresh list on each parse; a missing volist leaves it empty.
		details = new ArrayList();
		JSONArray list = json.optJSONArray("volist");

		for (int i = 0; list != null && i < list.length(); i++) {
			this.details.add(new KeyValueItem(list.optJSONObject(i).optString("key"), list.optJSONObject(i)
					.optString("val")));
		}
		return true;
	}
}
