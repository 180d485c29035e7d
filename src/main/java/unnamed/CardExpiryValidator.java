/*
 * Delegates expiry checking to CardNoFormatter.isValidCardExpiry and supplies the string stored
 * under birthdayErrorText as its error text.
 */
package unnamed;

import android.content.Context;

public class CardExpiryValidator extends BaseValidator {
    public CardExpiryValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.birthdayErrorText);
    }

    @Override
    public boolean isValid(String input) {
        return CardNoFormatter.isValidCardExpiry(input);
    }
}
