/*
 * Delegates the ID number check to CardNoFormatter.isValidIdNumber; on failure the message is the
 * string stored under validDateErrorText.
 */
package unnamed;

import android.content.Context;

public class IdNumberValidator extends BaseValidator {

    public IdNumberValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.validDateErrorText);
    }

    @Override
    public boolean isValid(String input) {
        return CardNoFormatter.isValidIdNumber(input);
    }
}
