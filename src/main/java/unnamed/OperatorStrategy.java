package unnamed;

/**
 * Marks the classes of the carrier (operator) card login: the carrier connect strategies and the
 * session store they share. It declares nothing of its own.
 */
interface OperatorStrategy {
}
