/*
 * Checks that an amount entry is a positive whole number and supplies the amount error text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class AmountValidator extends BaseValidator {
    public AmountValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.amountErrorText);    
    }

    @Override
    public boolean isValid(String input) {
        if (!TextUtils.isEmpty(input)) {
            try {
                // Input such as "1.5", "abc" or a number too large for a long throws and falls
                // through to false; "0" fails the comparison.
                return Long.valueOf(input) > 0.0F;
            } catch (Exception e) {
                // 转型异常直接返回false
            }
        }
        return false;
    }
}
