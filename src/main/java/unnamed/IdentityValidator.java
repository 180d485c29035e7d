package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class IdentityValidator extends BaseValidator {
    public IdentityValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.identityErrorText);    
    }

    @Override
    public boolean isValid(String input) {
        if (!TextUtils.isEmpty(input)) {
            return CardNoFormatter.isValidIdentity(input);
        }
        return false;
    }
}
