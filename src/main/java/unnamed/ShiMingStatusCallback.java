/*
 * Handles the reply to queryShiMingStatus. On code 0 it marks the stored account with the reply's
 * isNeedAuthen flag and mobile, saves it, and reports success with an empty string; any other code
 * produces no callback. Errors are logged and reported as failure with an empty message.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

class ShiMingStatusCallback implements RpcSecurityListener {

    final AccountManager accountManager;
    final AccountQueryCallback callback;

    ShiMingStatusCallback(AccountManager accountManager, AccountQueryCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RpcData data) {
        if (data.code == 0) {
            JSONObject response = data.getJsonResult();
            UserAccount account = AccountManager.getInstance().loadAccount();
            account.markMobileAuthenticated(
                    response.optBoolean("isNeedAuthen"), response.optString("mobile")
            );
            AccountManager.getInstance().saveAccount(account);
            callback.onSuccess("");
        }
    }

    @Override
    public void onError(int errorType, int errorCode, String error, RpcData data) {
        // Only a fixed message is logged; the error type, code and text are not passed on.
        Logger.d(AccountManager.TAG, "onRpcError...");
        callback.onFailure("");
    }

}
