/*
 * Holds the context that each validator subclass reads its error string from.
 */
package unnamed;

import android.content.Context;

public abstract class BaseValidator implements InputValidator {
    Context context;

    public BaseValidator(Context context) {
        this.context = context;
    }
}
