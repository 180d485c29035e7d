package unnamed;

import android.content.Context;

public class ValidDateValidator extends BaseValidator {

    public ValidDateValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.validDateErrorText);
    }

    @Override
    public boolean isValid(String input) {
        return CardNoFormatter.isValidDate(input);
    }
}
