/*
 * Contract for checking a string input and exposing a resulting value.
 */
package unnamed;

public abstract interface InputValidator {
    public abstract boolean isValid(String input);

    public abstract String getValue();
}
