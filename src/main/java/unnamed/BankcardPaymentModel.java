/*
 * Payment data holding bank cards parsed from the required JSON "cards" array; it is valid only if
 * the parent check passes and at least one card parsed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankcardPaymentModel extends NeedLoginModel {
	public List cards;
	
	public BankcardPaymentModel(JSONObject json) throws JSONException {
		super(json);
		JSONArray jcards = json.getJSONArray("cards");
		cards = new ArrayList(jcards.length());
		for (int i = 0; i < jcards.length(); i++) {
		    try {
		        JSONObject jCard = jcards.getJSONObject(i);
		        BankCardModel bankCard = new BankCardModel(jCard);
		        cards.add(bankCard);
		    } catch (Exception e) {
		        LeveledLogger.warnThrowable("QPWalletBankcardPaymentModel", e);
		    }
		}
	}
	
	@Override
	public boolean isValid() {
		return super.isValid() && cards != null && !cards.isEmpty();
	}
}
