/*
 * Reports an account query's outcome as a string, on success or on failure.
 */
package unnamed;

public interface AccountQueryCallback {
    void onFailure(String str);

    void onSuccess(String str);
}
