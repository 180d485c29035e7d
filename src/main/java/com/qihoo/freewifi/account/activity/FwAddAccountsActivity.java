/*
 * Runs the account login/add screen and a set of static helpers that finish a login from either
 * account screen. In onCreate, when the "sso" extra is missing or true and the single-sign-on
 * connection returns accounts, this screen hands off to FwSelectAccountsActivity and finishes. A
 * finished SDK login goes through onSdkLoginFinished: it pushes the account to the SSO connection,
 * saves it in AccountManager, then asks WifiRequests for a key with a LoginTaskCallback. Failures
 * go through finishLoginWithError, which shows a toast, logs out, finishes the activity, then
 * notifies AccountManager. The public static methods forward to private helpers so other classes
 * can drive the same steps.
 */
package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.ActivityNames;
import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.AccountSelectDialogListener;
import unnamed.AddAccountCallback;
import unnamed.ConnectManager;
import unnamed.DialogHelper;
import unnamed.LoginTaskCallback;
import unnamed.ResponseData;
import unnamed.WifiRequests;

/**
 * 自有登录注册页面
 */
public class FwAddAccountsActivity extends AddAccountActivity {
    private static final String LOG_TAG = ActivityNames.getFwAddAccountsActivityName();

    /**
     * Public forwarders to the private static helpers below, taking any Activity rather than only
     * this class.
     */
    public static void refreshUserFromActivity(Activity activity) {
        refreshUser(activity);
    }

    public static void onLoginError(Activity activity, String message) {
        finishLoginWithError(activity, message);
    }

    public static void activateAccount(Activity activity, boolean shouldRefresh) {
        activateUser(activity, shouldRefresh);
    }

    public static void closeAccountPages(Activity activity) {
        dismissAccountPages(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra defaults to true, so an intent without "sso" still tries the SSO picker.
        // showSsoAccountSelect runs before super.onCreate and may call finish(), but the rest of
        // onCreate still runs.
        if ((getIntent() != null) && (getIntent().getBooleanExtra("sso", true))) {
            showSsoAccountSelect();
        }
        super.onCreate(savedInstanceState);
        // Clears the cached user info store before a new login proceeds.
        AccountManager.getInstance().userInfoStore = null;
        // Canceled is the default result; the two error overrides below replace it with 1 or 2
        // before the screen finishes.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.onResume(this);
    }

    @Override
    protected void onPause() {
        Util.onPause(this);
        super.onPause();
    }

    @Override
    protected void a() {
        super.a();
    }

    @Override
    public void a(String s, String s2) {
        super.a(s, s2);
    }

    @Override
    public void a(ResponseData jsonData) {
        // Result 1 for this failure path and 2 for b's path; both then log out and finish through
        // onLoginError with the response's error message.
        setResult(1);
        onLoginError(this, jsonData.getErrorMessage());
    }

    @Override
    public void b(ResponseData jsonData) {
        setResult(2);
        onLoginError(this, jsonData.getErrorMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 is handled here. RESULT_OK activates the current user; any other result
        // ends the login with a "binding phone number failed" toast. Other request codes go to the
        // superclass.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                activateCurrentUser();
            } else {
                finishLoginWithError(this, "绑定手机号失败");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order matters: SSO sync, then local save, then activation, so the account is already stored
     * when the key request starts.
     */
    public static void onSdkLoginFinished(Activity activity, AccountInfo accountInfo) {
        Logger.d(LOG_TAG, "onSdkLoginFinish");
        syncSsoAccount(accountInfo);
        AccountManager.getInstance().saveUserInfo(accountInfo);

        // Only when the caller is the select-accounts screen are both avatar values reset to empty
        // strings.
        if (activity instanceof FwSelectAccountsActivity) {
            AccountManager.getInstance().updateAvatar("", "");
        }
        activateUser(activity, true);
    }

    private void activateCurrentUser() {
        // Passes a title and an "activating..." message to a(String, String) before starting
        // activation with refresh on.
        a("提示", "正在激活...");
        activateUser(this, true);
    }

    private static void activateUser(Activity activity, boolean shouldRefresh) {
        Logger.d(LOG_TAG, "userActive");
        // Activation is asynchronous; the activity and refresh flag go to LoginTaskCallback, which
        // handles the outcome, so this method returns at once.
        WifiRequests.fetchKeyK(new LoginTaskCallback(activity, shouldRefresh));
    }

    private static void refreshUser(Activity activity) {
        Logger.d(LOG_TAG, "refreshUser");
        AccountManager.getInstance().refreshProfile(new AddAccountCallback(activity));
    }

    @Override
    protected void onDestroy() {
        Logger.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    private static void finishLoginWithError(Activity activity, String message) {
        // A null or empty message skips the log and toast, but logout, finish and the error notice
        // still run.
        if (!TextUtils.isEmpty(message)) {
            Logger.d(LOG_TAG, "errorLogin:" + message);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        // Logout comes before finish, and listeners hear about the error last, even when the
        // message is empty.
        AccountManager.getInstance().logoutAndClear();
        activity.finish();
        AccountManager.getInstance().notifyLoginError(message);
    }

    private static void dismissAccountPages(Activity activity) {
        // Calls the type-specific g() or b() hook for either account screen, then shows the
        // close-forward dialog for any activity.
        if (activity instanceof FwSelectAccountsActivity) {
            ((FwSelectAccountsActivity) activity).g();
        }
        if (activity instanceof FwAddAccountsActivity) {
            ((FwAddAccountsActivity) activity).b();
        }
        DialogHelper.showCloseForward(activity, new AccountSelectDialogListener(activity));
    }

    private static void syncSsoAccount(AccountInfo accountInfo) {
        // A null account is ignored. Without a live SSO connection only a log line is written; the
        // caller still saves the account locally.
        if (accountInfo != null) {
            if (ConnectManager.getInstance().isConnected() && ConnectManager.getInstance().getConnection() != null) {
                ConnectManager.getInstance().getConnection().saveAccount(accountInfo, Application.getInstance().getApplicationContext().getPackageName());
            } else {
                Logger.d(LOG_TAG, "SSO未连接成功");
            }
        }
    }

    private void showSsoAccountSelect() {
        if (!ConnectManager.getInstance().isConnected()) {
            Logger.d(LOG_TAG, "SSO未连接成功");
            return;
        }

        // Any exception while reading accounts leaves the array null, which leads to the "no
        // logged-in account" log branch.
        AccountInfo[] accountInfos = null;
        try {
            accountInfos = ConnectManager.getInstance().getConnection().getAccounts();
        } catch (Exception e) {
        }
        Logger.d(LOG_TAG, "sso accounts: " + accountInfos);

        // With at least one account, the array goes to the picker as the "accounts" extra and this
        // screen finishes; with none, login stays on this screen.
        if ((accountInfos != null) && (accountInfos.length > 0)) {
            Intent intent = new Intent(this, FwSelectAccountsActivity.class);
            intent.putExtra("accounts", accountInfos);
            startActivity(intent);
            finish();
        } else {
            Logger.d(LOG_TAG, "当前没有已登录的360帐号！");
        }
    }

    /**
     * Launch intent with add_type 255, add_mobile_type 65280 and client auth extras. It sets no
     * "sso" extra, so onCreate will try the SSO picker first.
     */
    public static Intent buildIntent(Context context) {
        Intent localIntent = new Intent(context, FwAddAccountsActivity.class);
        localIntent.putExtra("add_type", 255);
        localIntent.putExtra("add_email", 255);
        localIntent.putExtra("add_mobile_type", 65280);
        localIntent.putExtra("client_auth_from", "YOUR_PAY_AUTH_FROM");
        localIntent.putExtra("client_auth_sign_key", "YOUR_PAY_SIGN_KEY");
        localIntent.putExtra("client_auth_crypt_key", "YOUR_PAY_CRYPT_KEY");
        return localIntent;
    }
}
