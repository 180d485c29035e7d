package unnamed;

import android.content.Context;

public class BirthdayValidator extends BaseValidator {
    public BirthdayValidator(Context context) {
        super(context);
    }

    @Override
    public String getValue() {
        return context.getString(StringIds.birthdayErrorText);
    }

    @Override
    public boolean isValid(String input) {
        return CardNoFormatter.isValidBirthday(input);
    }
}
