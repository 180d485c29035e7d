/*
 * Runs reward try and commit requests on the executor and passes each raw reply to a
 * RewardFetchListener. Each request is serialized with toJsonString and posted as bytes to its own
 * endpoint. The response body is turned into a String for the matching callback.
 */
package unnamed;

import android.util.Log;

public class RewardFetchTask extends BaseFetchTask {
    private static final boolean logEnabled = LogUtils.enabled;
    private final RewardFetchListener listener;

    public RewardFetchTask(RewardFetchListener listener) {
        super();
        this.listener = listener;
    }

    public void fetchTry(TryRequest request) {
        if (logEnabled) {
            Log.d("ApullRewardNetwork", "fetch try");
        }
        // fetchTry and fetchCommit store their Future in the same inherited field, so only the
        // latest submission is held.
        future = executor.submit(new RewardTryRunnable(this, request));
    }

    public void fetchCommit(CommitRequest request) {
        if (logEnabled) {
            Log.d("ApullRewardNetwork", "fetch commit");
        }
        future = executor.submit(new RewardCommitRunnable(this, request));
    }

    void fetchTryImpl(TryRequest request) {
        String result = null;
        if (logEnabled) {
            Log.d("ApullRewardNetwork", "fetchImpl try request:" + request.toJsonString());
        }

        HttpTransport httpTransport = new HttpTransport("https://cash.example/cash/try", null, false);
        // getBytes and new String use the platform default charset. If post throws, the method
        // exits before the listener is called.
        HttpExchangeResult response = httpTransport.post(request.toJsonString().getBytes());
        if (response != null && response.data != null) {
            result = new String(response.data);
            if (logEnabled) {
                Log.d("ApullRewardNetwork", "try fetchImpl result:" + result);
            }
        }
        // The listener gets null when there was no response or no body.
        listener.onTryResult(result);
    }

    void fetchCommitImpl(CommitRequest request) {
        String result = null;
        if (logEnabled) {
            Log.d("ApullRewardNetwork", "fetchImpl commit request:" + request.toJsonString());
        }

        HttpTransport httpTransport = new HttpTransport("https://cash.example/cash/commit", null, false);
        HttpExchangeResult response = httpTransport.post(request.toJsonString().getBytes());
        if (response != null && response.data != null) {
            result = new String(response.data);
            if (logEnabled) {
                Log.d("ApullRewardNetwork", "commit fetchImpl result:" + result);
            }
        }
        listener.onCommitResult(result);
    }
}
