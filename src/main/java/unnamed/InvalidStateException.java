package unnamed;

/**
 * Unchecked, so callers need not declare it. It carries no message.
 */
class InvalidStateException
        extends RuntimeException {
}
