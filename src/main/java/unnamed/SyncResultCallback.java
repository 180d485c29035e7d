package unnamed;

/**
 * Answer of a time-card sync (TimeCard.sync): the result hook is onResult, the error hook
 * onError, as for every {@link ApiResultCallback}.
 */
interface SyncResultCallback extends ApiResultCallback {
}
