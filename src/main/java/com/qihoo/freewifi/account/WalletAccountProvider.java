package com.qihoo.freewifi.account;

import android.app.Activity;
import android.content.Context;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.AccountProvider;
import unnamed.QpAccountInfo;

/**
 * The wallet's login bridge over the app's own account: the wallet reads the signed-in user's id
 * and Q/T cookies here and, when nobody is signed in, opens the app's sign-in page.
 */
public class WalletAccountProvider implements AccountProvider {

	@Override
	public QpAccountInfo getAccountInfo(Context context) {
		AccountInfo user = AccountManager.getInstance().getUserInfo();
		return user == null ? null : new QpAccountInfo(user.qid, user.t, user.q);
	}

	@Override
	public void startLogin(Activity activity, int requestCode) {
		activity.startActivityForResult(FwAddAccountsActivity.buildIntent(activity), requestCode);
	}
}
