package unnamed;

/**
 * An API callback written with onResult(CallResult) and onError(int, String); the same hooks
 * as {@link ApiResultCallback}.
 */
public interface CallResultCallback extends ApiResultCallback {
}
