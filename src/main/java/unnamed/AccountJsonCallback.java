/*
 * Handles the reply to the main status query sent by AccountManager.refreshSecurityStatus. A JSON
 * object reply is wrapped as ActivityData and merged with the stored account's identity fields
 * into a new AccountInfo and UserAccount, which is then saved and passed to the caller's
 * ResponseCallback along with the parsed data. A null reply is forwarded as an error with the
 * result's own code and message. A String reply is ignored, and no callback runs.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

class AccountJsonCallback implements ApiResultCallback {

    final AccountManager accountManager;
    final ResponseCallback callback;

    AccountJsonCallback(AccountManager accountManager, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.callback = callback;
    }

    @Override
    public void onResult(CallResult result) {
        // Only a non-String raw result is processed; a String result falls through with the
        // callback never called.
        if (!(result.rawData instanceof String)) {
            if (result.rawData != null) {
                ActivityData data = new ActivityData((JSONObject) result.rawData);
                result.parsedData = data;
                AccountInfo base = accountManager.getUserInfo();
                // The account was cleared between request and reply, so this is reported as error
                // -1 with an empty reason.
                if (base == null) {
                    onError(-1, "");
                }
                else  {
                    // Username, email, secure mobile and avatar flag are copied from the stored
                    // info; only the nickname and avatar URL come from the reply.
                    Bundle appUserInfo = new Bundle();
                    appUserInfo.putString("key_username", base.getUserName());
                    appUserInfo.putString("key_loginemail", base.getLoginEmail());
                    appUserInfo.putString("key_secmobile", base.getSecMobile());
                    appUserInfo.putString("key_nickname", data.userInfo.nickname);
                    appUserInfo.putString("key_avatorurl", data.userInfo.avatarUrl);
                    appUserInfo.putString("key_avatorflag", base.getAvatarFlag());
                    AccountInfo accountInfo = new AccountInfo(
                            base.getAccount(), base.qid, base.q, base.t, base.extra, appUserInfo
                    );
                    // The stored UserAccount is reused so its other fields survive, and a new one
                    // is built only when none is stored.
                    UserAccount userAccount = accountManager.loadAccount();
                    if (userAccount == null) {
                        userAccount = new UserAccount(accountInfo);
                    }
                    else {
                        userAccount.setAccount(accountInfo);
                    }
                    userAccount.setSex(Integer.valueOf(data.userInfo.sex));
                    userAccount.setWifiNum(Integer.valueOf(data.userInfo.wifiNum));
                    userAccount.setScore(Long.valueOf(data.userInfo.score));
                    userAccount.setNewMessage(Integer.valueOf(data.userInfo.newMessage));
                    // This is the same instance as accountManager, because the constructor is
                    // private and refreshSecurityStatus passes this.
                    AccountManager.getInstance().saveAccount(userAccount);
                    // Local usage is added to the server duration and subtracted from the server
                    // remainder, e.g. local 300, duration 1000 and remain 700 are saved as 1300
                    // and 400.
                    long localUsedTime = TimeCardUtils.getLocalUsedTime();
                    UserAccount.saveTimeCardDuration(localUsedTime + Util.getLong(data.userInfo.timeCardDuration));
                    UserAccount.saveTimeCardRemain(Util.getLong(data.userInfo.timeCardRemain) - localUsedTime);
                    // A null callback means the refresh only updates storage.
                    if (callback != null) {
                        callback.onData(userAccount, data);
                    }
                }
            }
            else {
                onError(result.errorCode, result.errorMessage);
            }
        }
    }

    @Override
    public void onError(int errorCode, String reason) {
        if (callback != null) {
            callback.onError(errorCode, reason);
        }
    }

}
