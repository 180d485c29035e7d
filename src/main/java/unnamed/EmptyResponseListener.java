/*
 * Ignores the raw network response and always reports success to the delegate, with a fixed
 * CallResult built from JSON holding errno 0 and an empty errmsg.
 */
package unnamed;

final class EmptyResponseListener implements ResponseListener<RawResponse> {
    final ApiResultCallback delegate;

    EmptyResponseListener(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onResponse(RawResponse response) {
        SignedRequestClient.notifySuccess(this.delegate, new CallResult("{errno:0, errmsg:\"\"}"));
    }
}
