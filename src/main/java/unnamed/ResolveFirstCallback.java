/*
 * Handles the try step: parses the response into a DrawResult tagged with the TryRequest's
 * uniqueId and passes it to onInstallEvent, ignoring commit responses.
 */
package unnamed;

class ResolveFirstCallback implements RewardFetchListener {

    final ResolveManager owner;

    final TryRequest request;

    final ApullEventListener callback;

    ResolveFirstCallback(ResolveManager owner,
        TryRequest request, ApullEventListener callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onTryResult(String response) {
        DrawResult result = DrawResult.parse(response, request.uniqueId);
        callback.onInstallEvent(result);
    }

    @Override
    public void onCommitResult(String response) {
    }
}
