/*
 * Unchecked exception type with only the default constructor.
 */
package unnamed;

public class InvalidStateException
        extends RuntimeException {
}
