package unnamed;

/**
 * Callback of the account side (onData with the stored account) and of the API wrappers that
 * name the answer {@link Response} (onSuccess/onResult(Response)). It is a
 * {@link ApiResultCallback}: an answer given as a CallResult reaches onSuccess(Response), then
 * onResult(Response); onError is shared.
 */
public interface ResponseCallback extends ApiResultCallback {
    default void onData(UserAccount userAccount, Object obj) {
    }

    @Override
    default void onSuccess(CallResult result) {
        onSuccess(result == null || result instanceof Response ? (Response) result : new Response(result));
    }

    default void onSuccess(Response response) {
        onResult(response);
    }

    default void onResult(Response response) {
    }

    void onError(int i, String str);
}
