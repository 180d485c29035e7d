package com.valvifen.wallet.account.mybankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.ResultKeys;

public class QPWalletManagerBankCardActivity$BindBankcardReceiver extends BroadcastReceiver {

		final QPWalletManagerBankCardActivity activity;

		public QPWalletManagerBankCardActivity$BindBankcardReceiver(QPWalletManagerBankCardActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean success = intent.getBooleanExtra(ResultKeys.KEY_SUCCESS, false);
			if(success) {
				activity.showToast(activity.getApplicationContext(), "");
				QPWalletManagerBankCardActivity.callRenderCards(activity);
				QPWalletManagerBankCardActivity.callLoadCards(activity);
			} else {
				String errorCode = intent.getStringExtra(ResultKeys.KEY_ERROR_MSG);
				if(TextUtils.isEmpty(errorCode)) {
					errorCode = "";
				}
				activity.showToast(activity.getApplicationContext(), errorCode);
			}
		}
	}
