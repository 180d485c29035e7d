/*
 * Handles the avatar refresh reply. A returned AccountInfo updates the stored avatar URL and flag,
 * and the AvatarCallback is told only on success, since both error paths do nothing.
 */
package unnamed;

class AvatarRefreshCallback implements RequestListener {

    final AccountManager accountManager;
    final AvatarCallback callback;

    AvatarRefreshCallback(AccountManager accountManager, AvatarCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, int succCount, String succDetail) {
    }

    @Override
    public void onSuccess(ResponseData data) {
        AccountInfo userInfo = data.getAccountInfo();
        if (userInfo != null) {
            accountManager.updateAvatar(userInfo.getAvatarUrl(), userInfo.getAvatarFlag());
        }
        // onComplete runs even when the reply carried no AccountInfo.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
    }

}
