/*
 * Receives the final outcome of a payment as success or failure.
 */
package unnamed;

public interface PayStateListener {
    public void onPayResult(boolean isSuccess);
}
