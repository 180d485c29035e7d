/*
 * Broadcast receiver that finishes the withdraw activity when the success flag is set, and
 * otherwise shows the error text as a toast.
 */
package com.valvifen.wallet.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.ResultKeys;

public class QPWalletWithdrawActivity$WithDrawBroadCastReceiver extends BroadcastReceiver {

    final QPWalletWithdrawActivity activity;

    public QPWalletWithdrawActivity$WithDrawBroadCastReceiver(QPWalletWithdrawActivity walletActivity) {
        activity = walletActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean success = intent.getBooleanExtra(ResultKeys.KEY_SUCCESS, false);
        if (success) {
            activity.finish();
        } else {
            String msg = intent.getStringExtra(ResultKeys.KEY_ERROR_MSG);
            // isEmpty covers both a missing extra (null) and an empty string, so the default
            // message is used in either case.
            if (TextUtils.isEmpty(msg)) {
                msg = "提现失败";
            }
            activity.showToast(activity.getApplicationContext(), msg);
        }
    }
}
