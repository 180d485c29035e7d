/*
 * Shows the single-sign-on accounts and passes the chosen one into the login flow of
 * FwAddAccountsActivity. When an account is picked and the network is up, a loading dialog opens
 * and FwAddAccountsActivity.onSdkLoginFinished takes over; otherwise the superclass handles the
 * choice. The d and e overrides reopen FwAddAccountsActivity with "sso" set false and close this
 * screen.
 */
package com.qihoo.freewifi.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.freewifi.utils.Util;
import com.qihoo360.accounts.ui.a.SelectAccountActivity;

import unnamed.ActivityNames;
import unnamed.AccountInfo;
import unnamed.AddAccountConstants;
import unnamed.NetworkUtil;
import unnamed.UrlOpener;

/**
 * 自有选择帐号页面
 */
public class FwSelectAccountsActivity extends SelectAccountActivity {
    private static final String LOG_TAG = ActivityNames.getFwSelectAccountsActivityName();

    @Override
    protected void a(AccountInfo accountInfo) {
        // A null account goes straight to the superclass. With no network, a "login failed, check
        // network" toast shows first and then the superclass handles it.
        if (accountInfo != null) {
            if (NetworkUtil.isNetworkConnected(this)) {
                showLoading();
                FwAddAccountsActivity.onSdkLoginFinished(this, accountInfo);
            } else {
                Toast.makeText(this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                super.a(accountInfo);
            }
        } else {
            super.a(accountInfo);
        }
    }

    public void showLoading() {
        // Keeps the handle returned by showDialog in inherited field a so hideLoading can dismiss
        // the same dialog.
        a = UrlOpener.showDialog(this, 1);
    }

    public void hideLoading() {
        UrlOpener.dismissDialog(this, a);
    }

    /**
     * Auth values returned to the superclass; they match the ones addCommonExtras puts on intents.
     */
    @Override
    protected Bundle c() {
        Bundle bundle = new Bundle();
        bundle.putString("client_auth_from", "YOUR_AUTH_FROM");
        bundle.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
        bundle.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
        return bundle;
    }

    @Override
    public final void d() {
        Intent intent = new Intent(this, FwAddAccountsActivity.class);
        // d and e differ only in add_type, 65280 here and 255 in e; the initial user is empty in
        // both.
        addCommonExtras(intent, 65280, "");
        startActivity(intent);
        finish();
    }

    @Override
    public final void e() {
        Intent intent = new Intent(this, FwAddAccountsActivity.class);
        addCommonExtras(intent, 255, "");
        startActivity(intent);
        finish();
    }

    private final void addCommonExtras(Intent intent, int addType, String initUser) {
        // With "sso" false, FwAddAccountsActivity.onCreate skips the SSO check and does not reopen
        // this picker.
        intent.putExtra("sso", false);
        intent.putExtra("add_type", addType);
        intent.putExtra("init_user", initUser);
        intent.putExtra("add_email_type", AddAccountConstants.ADD_EMAIL_TYPE);
        intent.putExtra("add_email", AddAccountConstants.ADD_EMAIL);
        intent.putExtra("add_mobile_type", AddAccountConstants.ADD_MOBILE_TYPE);
        intent.putExtra("client_auth_from", "YOUR_AUTH_FROM");
        intent.putExtra("client_auth_sign_key", "YOUR_SIGN_KEY");
        intent.putExtra("client_auth_crypt_key", "YOUR_CRYPT_KEY");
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog left from a login started in a(AccountInfo), so it does not
        // outlive the activity.
        hideLoading();
    }
}
