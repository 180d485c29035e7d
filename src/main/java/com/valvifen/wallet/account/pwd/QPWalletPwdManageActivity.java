package com.valvifen.wallet.account.pwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.wifi.wn.R;

import unnamed.ModifyPhonePwdClickListener;
import unnamed.RetrievePhonePwdClickListener;

/**
 * Pay-password management: entries to modify the password and to retrieve a forgotten one. The
 * messages the password pages broadcast on "action_receiver_pwd_msg" (extra "msg") are shown
 * here as toasts.
 */
public class QPWalletPwdManageActivity extends QPWalletBaseActivity {
    private BroadcastReceiver pwdMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpay_wallet_pwd_manage_activity);
        ((QPWalletTitleBarLayout) findViewById(R.id.qpay_wallet_title_bar)).setTitle("支付密码管理");
        findViewById(R.id.qpay_pwd_manage_modify).setOnClickListener(new ModifyPhonePwdClickListener(this));
        findViewById(R.id.qpay_pwd_manage_retrieve).setOnClickListener(new RetrievePhonePwdClickListener(this));

        pwdMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    showToast(QPWalletPwdManageActivity.this, msg);
                }
            }
        };
        registerOwnReceiver(pwdMessageReceiver, new IntentFilter("action_receiver_pwd_msg"));
    }

    @Override
    protected void onDestroy() {
        if (pwdMessageReceiver != null) {
            unregisterReceiver(pwdMessageReceiver);
            pwdMessageReceiver = null;
        }
        super.onDestroy();
    }
}
