/*
 * Receives the string result of the security-info query and stores a non-null value as the secure
 * mobile through updateSecMobile. It passes the value, even when null, to the caller's callback;
 * on error only the message is forwarded.
 */
package unnamed;

class SecurityInfoCallback implements RpcSecurityListener {

    final AccountManager accountManager;
    final AccountQueryCallback callback;

    SecurityInfoCallback(AccountManager accountManager, AccountQueryCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RpcData data) {
        String phone = data.getStringResult();
        if (phone != null) {
            accountManager.updateSecMobile(phone);
        }
        if (callback != null) {
            callback.onSuccess(phone);
        }
    }

    @Override
    public void onError(int errorType, int errCode, String errMessage, RpcData data) {
        if (callback != null) {
            callback.onFailure(errMessage);
        }
    }

}
