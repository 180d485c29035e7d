/*
 * Keeps the logged-in user's account as an encrypted JSON string in preferences, caches it in
 * memory, and acts as the hub for login state. Reads go through loadAccount, which returns the
 * cache when the preference is non-empty and otherwise decrypts and parses it. Writes go through
 * saveAccount, which encrypts and stores the account before replacing the cache. Logged-in means
 * only that loadAccount returns non-null, so emptying the preference logs the user out. Server
 * refreshes of profile, status, avatar and security data come back through separate callback
 * classes, which rebuild AccountInfo and save through this singleton.
 */
package unnamed;

import com.qihoo.freewifi.network.SignUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.AccountProfileActivity;
import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountManager {

    final static String TAG = TagUtil.getTag();

    /**
     * Created on the first getInstance call; because the constructor is private, every
     * AccountManager comes from here.
     */
    private static AccountManager instance = null;
    private ArrayList<StringCallback> loginStateListeners;
    /**
     * Stays null until the first addAccountListener, and every notify method checks for that.
     */
    private ArrayList<AccountListener> accountListeners;
    private Context context;

    /**
     * Client identity used to sign browser login URLs and handed to RpcClient and RpcRequest.
     */
    private ApiConfig apiConfig = new ApiConfig(
            "YOUR_CLIENT_FROM",
            "YOUR_SIGN_KEY",
            "YOUR_CRYPT_KEY"
    );
    /**
     * In-memory copy of the stored account; it is null when logged out or when the stored value
     * could not be decrypted or parsed.
     */
    private UserAccount account;

    /**
     * Loads the stored account at creation so isLoggedIn answers correctly right away;
     * Application.getContext() must already be available.
     */
    private AccountManager() {
        context = Application.getContext();
        account = loadAccount();
    }

    public LoginRewardInfo userInfoStore;

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Time in milliseconds of the last query sent by refreshSecurityStatus; the initial 0 lets the
     * first call through.
     */
    private long lastRefreshTime = 0;

    /**
     * Wraps the info into the cached UserAccount, or a new one, so its other fields are kept, then
     * persists it; null input is ignored.
     */
    public void saveUserInfo(AccountInfo userInfo) {
        if (userInfo != null) {
            if (account == null) {
                account = new UserAccount(userInfo);
            }
            else {
                account.setAccount(userInfo);
            }
            saveAccount(account);
        }
    }

    /**
     * isLoggedIn runs loadAccount, which may fill account from storage before it is read here.
     */
    public AccountInfo getUserInfo() {
        if (!isLoggedIn() || account == null) {
            return null;
        }
        return account.getAccount();
    }

    /**
     * Serialises the account to JSON, encrypts it and writes it under login_account_id. The cache
     * is replaced whenever the JSON is non-empty, even when encryption returned empty. In that
     * case nothing is written, the previously stored value stays, and an error is logged.
     */
    public void saveAccount(UserAccount userAccount) {
        if (userAccount != null) {
            String json = userAccount.toJsonString();
            if (!TextUtils.isEmpty(json)) {
                String encrypted = CryptoUtil.encrypt(json, "YOUR_ACCOUNT_KEY");
                if (!TextUtils.isEmpty(encrypted)) {
                    PrefsUtil.putString(context, "login_account_id", encrypted);
                }
                this.account = userAccount;
                if (TextUtils.isEmpty(encrypted)) {
                    Logger.e(TAG, "encrypt is empty");
                }
            }
        }
    }

    /**
     * The preference decides: an empty stored string yields null even if a cached account exists.
     */
    public UserAccount loadAccount() {
        UserAccount userAccount;
        String encrypted = PrefsUtil.getString(context, "login_account_id", "");

        if (TextUtils.isEmpty(encrypted)) {
            userAccount = null;
        }
        else {
            // Cache hit: the stored string is not decrypted again, so an account set by
            // saveAccount is returned as is.
            if (!TextUtils.isEmpty(encrypted) && this.account != null) {
                userAccount = this.account;
            }
            else {
                /* decrypt the stored account */
                String decrypted = encrypted;
                if (!TextUtils.isEmpty(encrypted)) {
                    decrypted = CryptoUtil.decrypt(encrypted, "YOUR_ACCOUNT_KEY");
                    if (!TextUtils.isEmpty(decrypted)) {
                        // A parse failure is swallowed and leaves account null on this path, so
                        // the method returns null.
                        try {
                            this.account = new UserAccount(decrypted);
                        }
                        catch (Throwable e) {
                        }
                    }
                }
                if (TextUtils.isEmpty(decrypted)) {
                    Logger.e(TAG, "decrypt is empty");
                }
                userAccount = this.account;
            }
        }
        return userAccount;
    }

    /**
     * Returns the string "0" when logged out, which getDisplayId passes on as well.
     */
    public String getUserId() {
        String userId = "0";
        AccountInfo userInfo = getUserInfo();
        if (userInfo != null)  {
            userId = userInfo.qid;
        }
        return userId;
    }

    /**
     * Returns an empty string when logged out, as getUserToken does.
     */
    public String getUserName() {
        String name = "";
        AccountInfo userInfo = getUserInfo();
        if (userInfo != null) {
            name = userInfo.q;
        }
        return name;
    }

    public String getUserToken() {
        String token = "";
        AccountInfo userInfo = getUserInfo();
        if (userInfo != null) {
            token = userInfo.t;
        }
        return token;
    }

    /**
     * The stored account, the same as loadAccount.
     */
    public UserAccount getUser() {
        return loadAccount();
    }

    /**
     * The id shown to the user: the user id, "0" when logged out.
     */
    public String getDisplayId() {
        return getUserId();
    }

    public void addListener(AccountListener listener) {
        addAccountListener(listener);
    }

    public void removeListener(AccountListener listener) {
        removeAccountListener(listener);
    }

    public ApiConfig getApiConfig() {
        return apiConfig;
    }


    /**
     * The signature covers the five parameters in this order and is computed before sig is
     * appended, so sig itself is not signed. Any exception yields an empty string.
     */
    public String buildBrowserLoginUrl(String destUrl, String rd) {
        String url = "";
        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("destUrl", destUrl));
            params.add(new BasicNameValuePair("rd", rd));
            params.add(new BasicNameValuePair("method", "CommonAccount.loginToBrowser"));
            params.add(new BasicNameValuePair("v", AppVersion.getVersionName()));
            params.add(new BasicNameValuePair("from", apiConfig.from));

            String sign = SignUtils.getSign(params, apiConfig.signKey);
            params.add(new BasicNameValuePair("sig", sign));

            String urlStr = apiConfig.buildUrl(params).toString();
            url = urlStr;
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Duplicates are ignored, so each listener is notified once per event.
     */
    public synchronized void addAccountListener(AccountListener listener) {
        if (accountListeners == null) {
            accountListeners = new ArrayList<AccountListener>();
        }
        if (!accountListeners.contains(listener)) {
            accountListeners.add(listener);
        }
    }

    public synchronized void removeAccountListener(AccountListener listener) {
        if (accountListeners != null) {
            accountListeners.remove(listener);
        }
    }

    public void startAddAccount(Context context) {
        startAddAccountActivity(context, 255, "");
    }

    /**
     * The server request and the disconnect use the account info, so they run before
     * clearLoginData wipes it. While a login is in progress, only local data and the message count
     * are cleared, and listeners are not told about a logout.
     */
    public void logoutAndClear() {
        boolean isLogining = Application.isLogining(context);
        if (!isLogining) {
            AccountInfo fwAccountInfo = getUserInfo();
            if (fwAccountInfo != null) {
                ConnectManager.getInstance().sendRequest(fwAccountInfo);
            }
            WifiConnectionManager.getExistingInstance().disconnectIfNeedTimecard();
        }
        clearLoginData();
        NewMessageManager.getInstance().setNewMessageCount(0);
        if (!isLogining) {
            notifyLogout();
            WifiConnectionManager.getExistingInstance().unregisterService();
        }
    }

    /**
     * Each call may read preferences and decrypt when no account is cached.
     */
    public boolean isLoggedIn() {
        UserAccount userAccount = loadAccount();
        return userAccount != null;
    }

    public synchronized void notifyLoginStateChanged(String LoginType) {
        if (loginStateListeners != null) {
            for (StringCallback listener : loginStateListeners) {
                listener.onCallback(LoginType);
            }
        }
    }

    /**
     * Listeners run first; then the timecard_remain preference is reset to 0, the service is
     * unregistered, and messages and access-point info are refreshed.
     */
    public synchronized void notifyLoginSuccess(UserAccount account, boolean firstLogin) {
        if (accountListeners != null) {
            Iterator iterator = accountListeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onLoginSuccess(account, firstLogin);
            }
        }
        PrefsUtil.putLong(context, "timecard_remain", 0L);
        WifiConnectionManager.getExistingInstance().unregisterService();
        NewMessageManager.getInstance().refreshMessages();
        WifiConnectionManager.getExistingInstance().refreshApInfo();
    }

    public synchronized void notifyLoginError(String accountName) {
        if (accountListeners != null) {
            Iterator iterator = accountListeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onLoginError(accountName);
            }
        }
    }

    public synchronized void notifyLogout() {
        if (accountListeners != null) {
            Iterator iterator = accountListeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onLogout();
            }
        }
    }

    public synchronized void notifyRefreshUser(UserAccount account) {
        if (accountListeners != null) {
            Iterator iterator = accountListeners.iterator();
            while (iterator.hasNext()) {
                AccountListener listener = (AccountListener) iterator.next();
                listener.onRefreshUser(account);
            }
        }
        WifiConnectionManager.getExistingInstance().unregisterService();
    }

    public void startProfileActivity(Context context) {
        Intent intent = new Intent(context, AccountProfileActivity.class);
        context.startActivity(intent);
    }

    public void startWebLogin(Activity activity) {
        AccountWebActivity.requestDataWithDialog(activity, 101);
    }

    public void startWebRegister(Activity activity) {
        AccountWebActivity.requestDataWithDialog(activity, 107);
    }

    /**
     * Zeroes both time-card values, drops the cache and empties the preference; the empty
     * preference is what makes isLoggedIn false afterwards.
     */
    private void clearLoginData() {
        UserAccount.saveTimeCardDuration(0L);
        UserAccount.saveTimeCardRemain(0L);
        this.account = null;
        PrefsUtil.putString(context, "login_account_id", "");
    }

    public void startAddAccountActivity(Context context, int type, String name) {
        Intent intent = new Intent(context, FwAddAccountsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting the screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putAddAccountExtras(intent, type, name);
        context.startActivity(intent);
    }

    private void putAddAccountExtras(Intent intent, int type, String name) {
        intent.putExtra("add_type", type);
        intent.putExtra("init_user", name);
        intent.putExtra("add_email_type", AddAccountConstants.addEmailType);
        intent.putExtra("add_email", AddAccountConstants.addEmail);
        intent.putExtra("add_mobile_type", AddAccountConstants.addMobileType);
        // These client values match apiConfig and are passed to the add-account screen as extras.
        intent.putExtra("client_auth_from", "YOUR_CLIENT_FROM");
        intent.putExtra("client_auth_sign_key", "YOUR_SIGN_KEY");
        intent.putExtra("client_auth_crypt_key", "YOUR_CRYPT_KEY");
    }

    /**
     * Clearing the cache first forces loadAccount to decrypt the stored value again.
     */
    public void reloadAccount() {
        account = null;
        account = loadAccount();
    }

    /**
     * Does nothing when logged out; the reply is merged into the stored account by
     * ProfileMergeCallback.
     */
    public void refreshProfile(ResponseCallback callback) {
        if (isLoggedIn()) {
            ApiClient.queryStatusL(new ProfileMergeCallback(this, callback));
        }
    }

    public void refreshSecurityStatus(ResponseCallback responseCallback, boolean immediately) {
        if (isLoggedIn()) {
            // With lastRefreshTime at 10000, a call at 13000 is dropped because 3000 < 5000, and a
            // call at 15000 goes through and sets it to 15000. Dropped calls never reach
            // responseCallback.
            long now = System.currentTimeMillis();
            // at most once every 5 seconds unless forced
            if (immediately || now - lastRefreshTime >= 5000) {
                lastRefreshTime = now;
                ApiClient.queryMainStatus(new AccountJsonCallback(this, responseCallback));
            }
        }
    }

    public void refreshAccountInfo() {
        AccountManager.getInstance().refreshProfile(new AccountEventListener(this));
    }

    /**
     * Does nothing when logged out; otherwise it requests type "1" with the stored account, q and
     * t, and the reply reaches AvatarRefreshCallback on the main looper.
     */
    public void refreshAvatar(final Context context, final AvatarCallback callback) {
        AccountInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null)  {
            RpcClient client = new RpcClient(context,
                    AccountManager.getInstance().getApiConfig(),
                    context.getMainLooper(),
                    new AvatarRefreshCallback(this, callback)
            );
            client.setType("1");
            client.request(info.account, info.q, info.t, null, "q");
        }
    }

    /**
     * Sends qid as a parameter and Q and T as extra values; the JSON reply read under "details" is
     * handled by ShiMingStatusCallback.
     */
    public void queryShiMingStatus(Context context, final AccountQueryCallback callback) {
        AccountInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null) {
            RpcRequest request = new RpcRequest(context,
                    AccountManager.getInstance().getApiConfig(),
                    context.getMainLooper(),
                    new ShiMingStatusCallback(this, callback)
            );
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("qid", getUserId()));
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("Q", getUserName());
            extraParams.put("T", getUserToken());
            request.call("CommonAccount.getShiMingStatusAndMobile", params, extraParams, null, ResponseType.RESPONSE_JSONOBJECT, "details");
        }
    }

    /**
     * Same request shape as queryShiMingStatus, but asks for a string result read from
     * "secmobile", which SecurityInfoCallback stores through updateSecMobile.
     */
    public void querySecurityInfo(Context context, final AccountQueryCallback callback) {
        AccountInfo info = AccountManager.getInstance().getUserInfo();
        if (info != null) {
            RpcRequest request = new RpcRequest(context,
                    AccountManager.getInstance().getApiConfig(),
                    context.getMainLooper(),
                    new SecurityInfoCallback(this, callback)
            );
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("qid", getUserId()));
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("Q", getUserName());
            extraParams.put("T", getUserToken());
            request.call("CommonAccount.getSecurityInfo", params, extraParams, null, ResponseType.RESPONSE_STRING, "secmobile");
        }
    }

    /**
     * AccountInfo is rebuilt with a fresh Bundle in which every key is copied from the current
     * info except the nickname. updateSecMobile and updateAvatar follow the same pattern for their
     * own keys.
     */
    public void updateNickname(String nickname) {
        AccountInfo info = getUserInfo();
        if (info == null) { return; }
        Bundle appUserInfo = new Bundle();
        appUserInfo.putString("key_username", info.getUserName());
        appUserInfo.putString("key_loginemail", info.getLoginEmail());
        appUserInfo.putString("key_secmobile", info.getSecMobile());
        appUserInfo.putString("key_nickname", nickname);
        appUserInfo.putString("key_avatorurl", info.getAvatarUrl());
        appUserInfo.putString("key_avatorflag", info.getAvatarFlag());
        AccountInfo newAccountInfo = new AccountInfo(info.getAccount(), info.qid, info.q, info.t, info.extra, appUserInfo);
        AccountManager.getInstance().saveUserInfo(newAccountInfo);
    }

    public void updateSecMobile(String secmobile) {
        AccountInfo info = getUserInfo();
        if (info != null) {
            Bundle appUserInfo = new Bundle();
            appUserInfo.putString("key_username", info.getUserName());
            appUserInfo.putString("key_loginemail", info.getLoginEmail());
            appUserInfo.putString("key_secmobile", secmobile);
            appUserInfo.putString("key_nickname", info.getNickname());
            appUserInfo.putString("key_avatorurl", info.getAvatarUrl());
            appUserInfo.putString("key_avatorflag", info.getAvatarFlag());
            AccountInfo newAccountInfo = new AccountInfo(
                    info.getAccount(), info.qid, info.q, info.t, info.extra, appUserInfo
            );
            AccountManager.getInstance().saveUserInfo(newAccountInfo);
        }
    }

    public void updateAvatar(String url, String flag) {
        AccountInfo info = getUserInfo();
        if (info != null) {
            Bundle appUserInfo = new Bundle();
            appUserInfo.putString("key_username", info.getUserName());
            appUserInfo.putString("key_loginemail", info.getLoginEmail());
            appUserInfo.putString("key_secmobile", info.getSecMobile());
            appUserInfo.putString("key_nickname", info.getNickname());
            appUserInfo.putString("key_avatorurl", url);
            appUserInfo.putString("key_avatorflag", flag);
            AccountInfo newAccountInfo = new AccountInfo(
                    info.getAccount(), info.qid, info.q, info.t, info.extra, appUserInfo
            );
            AccountManager.getInstance().saveUserInfo(newAccountInfo);
        }
    }

    /**
     * Stores duration through setScore and saves the account; nothing happens when logged out.
     */
    public void updateTimeCard(long duration) {
        UserAccount userAccount = loadAccount();
        if (userAccount != null) {
            userAccount.setScore(duration);
            saveAccount(userAccount);
        }
    }

}
