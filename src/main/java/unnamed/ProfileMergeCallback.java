/*
 * Handles the reply to refreshProfile, whose parsed data is a VersionInfo, by copying its fields
 * into the stored account. releaseTime and channel become the nickname and avatar URL;
 * versionCode, fileSize, description and status go to sex, score, WiFi count and new-message
 * count. url and md5 feed the time-card duration and remainder. The account is saved and the
 * callback gets it with no parsed data. Any exception, including a failed cast or number parse, is
 * reported as error -1.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo.freewifi.utils.Util;

class ProfileMergeCallback implements ApiResultCallback {

    final AccountManager accountManager;
    final ResponseCallback callback;

    ProfileMergeCallback(AccountManager accountManager, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onResult(CallResult result) {
        // Only parsedData is read; a reply without it goes to onError with the result's own code
        // and message.
        if (result.parsedData != null) {
            try
            {
                // A reply of another type throws ClassCastException, which the catch below turns
                // into error -1.
                VersionInfo versionInfo = (VersionInfo) result.parsedData;
                AccountInfo base = accountManager.getUserInfo();
                if (base == null) {
                    onError(-1, "");
                }
                else {
                    Bundle appUserInfo = new Bundle();
                    appUserInfo.putString("key_username", base.getUserName());
                    appUserInfo.putString("key_loginemail", base.getLoginEmail());
                    appUserInfo.putString("key_secmobile", base.getSecMobile());
                    appUserInfo.putString("key_nickname", versionInfo.releaseTime);
                    appUserInfo.putString("key_avatorurl", versionInfo.channel);
                    appUserInfo.putString("key_avatorflag", base.getAvatarFlag());
                    AccountInfo info = new AccountInfo(
                            base.getAccount(), base.qid, base.q, base.t, base.extra, appUserInfo
                    );
                    // The stored account is reused so fields not set here are kept.
                    UserAccount userAccount = accountManager.loadAccount();
                    if (userAccount == null) {
                        userAccount = new UserAccount(info);
                    }
                    else {
                        userAccount.setAccount(info);
                    }
                    userAccount.setSex(versionInfo.versionCode);
                    userAccount.setScore(versionInfo.fileSize);
                    // description must parse as an integer. Otherwise the exception is caught
                    // below and reported through onError.
                    userAccount.setWifiNum(Integer.valueOf(versionInfo.description));
                    userAccount.setNewMessage(versionInfo.status);
                    AccountManager.getInstance().saveAccount(userAccount);
                    // Local usage is added to the duration and subtracted from the remainder, e.g.
                    // local 200, url 1000 and md5 600 are saved as 1200 and 400.
                    long localsize = TimeCardUtils.getLocalUsedTime();
                    UserAccount.saveTimeCardDuration(localsize + Util.getLong(versionInfo.url));
                    UserAccount.saveTimeCardRemain(Util.getLong(versionInfo.md5) - localsize);
                    if (callback != null) {
                        // Unlike the status callback, no parsed data object is passed on.
                        callback.onData(userAccount, null);
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                onError(-1, "");
            }
        }
        else {
            onError(result.errorCode, result.errorMessage);
        }
    }

    @Override
    public void onError(int errorCode, String reason) {
        if (callback != null) {
            callback.onError(errorCode, reason);
        }
    }

}
