/*
 * Splits the bindpay_cards JSON array into a debit list, a credit list and a combined list, and
 * can later drop cards by bind id. cardsA and cardsB are the same objects as the debit and credit
 * lists. The combined list is separate, and removeCards does not change it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardList extends ResponseModel {
    public ArrayList<BankCardModel> creditCards;
    public ArrayList<BankCardModel> debitCards;
    /** The same lists under the names the card page reads: A debit, B credit; list holds all cards. */
    public ArrayList<BankCardModel> cardsA, cardsB, list;

    public BankCardList(JSONObject jSONObject) {
        super(jSONObject);
    }

    // For each bind id, removes the first matching card, looking in the debit cards before the credit cards.
    public void removeCards(Integer... numArr) {
        if (numArr != null) {
            for (Integer number : numArr) {
                int intValue2 = number.intValue();
                boolean removed = false;
                Iterator it = debitCards.iterator();
                while (it.hasNext()) {
                    BankCardModel bankCardModel = (BankCardModel) it.next();
                    if (intValue2 == bankCardModel.bindId) {
                        // Removing through the list inside the iterator loop works only because
                        // the loop breaks right after, so the iterator is never advanced again.
                        debitCards.remove(bankCardModel);
                        removed = true;
                        break;
                    }
                }
                // A bind id found among the debit cards is not searched for among the credit
                // cards. Repeated ids in the argument each remove one more card.
                if (!removed) {
                    it = creditCards.iterator();
                    while (it.hasNext()) {
                        BankCardModel bankCardModel = (BankCardModel) it.next();
                        if (intValue2 == bankCardModel.bindId) {
                            creditCards.remove(bankCardModel);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean parse(JSONObject jSONObject) {
        int i = 0;
        // New lists are made on each parse. The chained assignment makes cardsB the same object as
        // creditCards and cardsA the same object as debitCards.
        creditCards = cardsB = new ArrayList<BankCardModel>();
        debitCards = cardsA = new ArrayList<BankCardModel>();
        list = new ArrayList<BankCardModel>();
        JSONArray optJSONArray = jSONObject.optJSONArray("bindpay_cards");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            while (i < length) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    BankCardModel bankCardModel = new BankCardModel(optJSONObject);
                    list.add(bankCardModel);
                    // Card type "2" marks a credit card and any other value counts as debit. For
                    // example, types "2", "1", "1" give one credit card and two debit cards.
                    if ("2".equals(bankCardModel.cardType)) {
                        creditCards.add(bankCardModel);
                    } else {
                        debitCards.add(bankCardModel);
                    }
                }
                i++;
            }
            // Returns true whenever the array exists, even an empty one. A missing array returns
            // false and makes the model invalid, though its lists are still empty, not null.
            return true;
        } else if (i != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts debit plus credit cards after any removals, which can differ from list.size().
     */
    public int getCardCount() {
        return debitCards.size() + creditCards.size();
    }
}
