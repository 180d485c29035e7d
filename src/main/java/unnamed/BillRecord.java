/*
 * Holds one row of the transaction list, read from a JSON object. It implements Serializable so a
 * row can be written with Java serialization.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BillRecord implements Serializable {
	public String title;
	public String billId;
	public String time;
	public int fee;
	//might has a reverse form as "out"
	private String balanceFlow;
	private String status;
	public String hasRefund;
	
	public BillRecord(JSONObject obj) {
		// A null object leaves every field at its default: null strings and a fee of 0.
		if (obj != null) {
			
			title = obj.optString("title");
			billId = obj.optString("id");
			time = obj.optString("time");
			fee = obj.optInt("fee");
			balanceFlow = obj.optString("balance_flow");
			status = obj.optString("status");
			hasRefund = obj.optString("has_refund");
		}
	}

	/**
	 * Income only when balance_flow is exactly "in". "out", "" from a missing key, and null from a
	 * null source object all read as not income.
	 */
	public boolean isIncome() {
		return TextUtils.equals("in", balanceFlow);
	}

}
