/*
 * Routes a named JSON section into PaymentInfo. JSONException from BankcardPaymentModel reaches
 * the caller, and any name other than "BANKCARD" or "MPACK" is ignored.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentInfoParser {
	
	public static void parseSection(PaymentInfo paymentInfo, String name, JSONObject json) throws JSONException {
	    if ("BANKCARD".equals(name)) {
	        paymentInfo.bankcard = new BankcardPaymentModel(json);
	    } else if ("MPACK".equals(name)) {
	        paymentInfo.mpack = new MpackModel(json);
	    }
	}
}
