/*
 * Passes any input that is neither null nor empty, including whitespace such as " ", and supplies
 * the empty-field error text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class NotEmptyValidator extends BaseValidator {
    public NotEmptyValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.emptyErrorText);
    }

    @Override
    public boolean isValid(String input) {
        return !TextUtils.isEmpty(input);
    }
}
