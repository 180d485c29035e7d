/*
 * Handles the commit step: parses the response into a PayResult tagged with the CommitRequest's
 * uniqueId and forwards it to onDownloadEvent, ignoring try responses.
 */
package unnamed;

class ResolveSecondCallback implements RewardFetchListener {

  final ResolveManager owner;

  final CommitRequest request;

  final ApullEventListener callback;

  ResolveSecondCallback(ResolveManager owner,
      CommitRequest request, ApullEventListener callback) {
    this.owner = owner;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void onTryResult(String response) {

  }

  @Override
  public void onCommitResult(String response) {
    PayResult result = PayResult.parse(response, request.uniqueId);
    callback.onDownloadEvent(result);
  }
}
