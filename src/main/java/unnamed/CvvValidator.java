/*
 * Checks a security code by its length alone and supplies the cvv error text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class CvvValidator extends BaseValidator {
    public CvvValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.cvvErrorText);
    }

    @Override
    public boolean isValid(String input) {
        // The characters are not checked: "12a" passes, while "12" and "12345" fail.
        return !TextUtils.isEmpty(input) && (input.length() == 3 || input.length() == 4);
    }
}
