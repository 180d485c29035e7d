/*
 * Rejects empty card numbers before handing the rest to CardNoFormatter.isValidCardNumber, and
 * returns the identityErrorText string on failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CardNumberValidator extends BaseValidator {
    public CardNumberValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.identityErrorText);    
    }

    @Override
    public boolean isValid(String input) {
        // TextUtils.isEmpty is also true for null, so null never reaches the formatter.
        if (!TextUtils.isEmpty(input)) {
            return CardNoFormatter.isValidCardNumber(input);
        }
        return false;
    }
}
