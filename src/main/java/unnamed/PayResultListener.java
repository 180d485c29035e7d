/*
 * Reports whether a payment request succeeded, as a single boolean.
 */
package unnamed;

public interface PayResultListener {
    void onResult(boolean z);
}
