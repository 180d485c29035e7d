package unnamed;

/**
 * Marks a carrier connect strategy; the same mark as OperatorStrategy.
 */
interface CarrierStrategy extends OperatorStrategy {
}
