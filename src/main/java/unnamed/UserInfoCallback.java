/*
 * Turns a user-info reply into an AccountInfoModel for the listener. A missing record or an
 * invalid model triggers onRetry(5), and errors pass only their message on to the listener's
 * onError.
 */
package unnamed;

import org.json.JSONObject;

class UserInfoCallback extends WalletResponseHandler {
    final UserInfoFetcher fetcher;
    private final UserInfoListener listener;

    UserInfoCallback(UserInfoFetcher userInfoFetcher, UserInfoListener userInfoListener) {
        this.fetcher = userInfoFetcher;
        this.listener = userInfoListener;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.listener.onError(errorMessage);
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("record");
        if (optJSONObject != null) {
            AccountInfoModel accountInfoModel = new AccountInfoModel(optJSONObject);
            // For example, a non-numeric balance makes the model invalid and leads to a retry.
            if (accountInfoModel.isValid()) {
                this.listener.onInfo(accountInfoModel);
                return;
            } else {
                onRetry(5);
                return;
            }
        }
        onRetry(5);
    }
}
