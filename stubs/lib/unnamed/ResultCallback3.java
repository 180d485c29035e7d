/*
 * Stand-in for the result listener of the outside QQ share/login SDK (not served by any package
 * registry), in the package the app's wrappers of it use. Told the outcome of one SDK request.
 */
package unnamed;

public interface ResultCallback3 {
    /** The request answered; the value is the SDK's JSON answer. */
    void onComplete(Object response);

    void onError(ErrorInfo error);

    void onCancel();
}
