/*
 * Accepts an 11-character input that CardNoFormatter.isNumeric approves, and supplies the phone
 * error text.
 */
package unnamed;

import android.content.Context;

public class PhoneNumberValidator extends BaseValidator {

    public PhoneNumberValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.phoneErrorText);
    }

    @Override
    public boolean isValid(String input) {
        // For example, a 10-digit number fails on length even if it is numeric.
        return CardNoFormatter.isNumeric(input) && input.length() == 11;
    }

}
