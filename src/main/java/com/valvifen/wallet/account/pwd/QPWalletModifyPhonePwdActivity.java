/*
 * Drives a two-step change of the phone payment password. onCreate shows a VerifyPwdFragment that
 * checks the current password, onTokenVerified keeps the returned token and swaps in
 * NewPwdFragment, and onPwdSubmit posts the new password together with that token. Both steps
 * share verifiedToken, so they must run in that order: a submit before verification would send a
 * null token. The server reply goes to ModifyPhonePwdCallback, and messages can be broadcast
 * through sendPwdMessage.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.os.Bundle;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.LayoutIds;
import unnamed.ModifyPhonePwdCallback;
import unnamed.PasswordEncryptor;
import unnamed.PwdSubmitCallback;
import unnamed.RequestParams;
import unnamed.SignedHttpRequest;
import unnamed.StringIds;
import unnamed.TokenCallback;
import unnamed.WidgetIds;

public class QPWalletModifyPhonePwdActivity extends QPWalletBaseActivity implements PwdSubmitCallback, TokenCallback {
    /**
     * Null until onTokenVerified runs. onPwdSubmit sends it unchanged, which ties the new password
     * to the earlier successful check.
     */
    private String verifiedToken;

    /**
     * Static entry to the private broadcastPwdMessage, so code outside the class can post a
     * password message through this activity.
     */
    public static void sendPwdMessage(QPWalletModifyPhonePwdActivity activity, String msg) {
        activity.broadcastPwdMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.qpwallet_activity_modify_phone_pwd);
        ((QPWalletTitleBarLayout) findViewById(WidgetIds.qpwallet_title_bar_layout)).setTitle(getString(StringIds.qpwallet_modify_phone_pwd_title));

        // This is the first step. "modify_yaphonepwd" goes out as busi_type when the fragment
        // verifies the current password.
        getSupportFragmentManager().beginTransaction()
                .replace(WidgetIds.qpwallet_fragment_container,
                        VerifyPwdFragment.newInstance("modify_yaphonepwd", getString(StringIds.qpwallet_verify_phone_pwd_hint)))
                .commit();
    }

    @Override
    public void onTokenVerified(String token) {
        verifiedToken = token;
        // Replace, not add, so the verify form leaves the container and only the new-password form
        // stays.
        getSupportFragmentManager().beginTransaction()
                .replace(WidgetIds.qpwallet_fragment_container, new NewPwdFragment())
                .commit();
    }

    @Override
    public void onPwdSubmit(String pwd) {
        showProgress();

        RequestParams params = new RequestParams();
        params.put("verified_token", verifiedToken);
        // Uses the same salt prefix that VerifyPwdFragment applies to yaphonepwd. phonepwd_orig
        // carries the same password without the prefix.
        params.put("phonepwd", PasswordEncryptor.encrypt("360pay360" + pwd));
        params.put("phonepwd_orig", PasswordEncryptor.encrypt(pwd));
        SignedHttpRequest request = new SignedHttpRequest(this);
        request.sendRequest("https://api.wallet.example/mpack/modifyYaPhonePwd/platform/YOUR_PLATFORM_ID", params, new ModifyPhonePwdCallback(this));
    }

    private void broadcastPwdMessage(String msg) {
        Intent intent = new Intent("action_receiver_pwd_msg");
        intent.putExtra("msg", msg);
        sendBroadcast(intent);
    }
}
