package unnamed;

/**
 * An API callback written with onResult(CallResult) and onError(int, String); the same hooks
 * as {@link ResultCallback6}.
 */
public interface CallResultCallback extends ResultCallback6 {
}
