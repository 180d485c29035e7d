/*
 * Withdrawal screen: it loads the account's balance, cards and deposit details, and shows either a
 * card-based fragment or a form fragment. onCreate sets the layout, creates the fetcher and a
 * not-exported broadcast receiver, then initViews shows the loading state and sends the request.
 * Static accessors let other classes set the account, reload the data and build the fragment. The
 * receiver closes the screen when a withdrawal succeeds and shows a message when it fails, and
 * Back always closes the screen once no dialog or overlay is open.
 */
package com.valvifen.wallet.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;
import com.valvifen.wallet.account.withdraw.WithdrawFormFragment;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.AccountInfoModel;
import unnamed.IntentActions;
import unnamed.ResourceIdsA;
import unnamed.ResultKeys;
import unnamed.StringIds;
import unnamed.UserInfoFetcher;
import unnamed.UserInfoListener;
import unnamed.WidgetIds;
import unnamed.WithdrawCallback;
import unnamed.WithdrawCloseClickListener;

public class QPWalletWithdrawActivity extends QPWalletBaseActivity {

    private AccountInfoModel account;

    private QPWalletStateViewLayout stateView;

    private UserInfoFetcher withdrawRequest;

    private WithDrawBroadCastReceiver withdrawReceiver;

    public static QPWalletStateViewLayout getStateView(QPWalletWithdrawActivity withdrawActivity) {
        return withdrawActivity.stateView;
    }

    public static void setAccount(QPWalletWithdrawActivity withdrawActivity, AccountInfoModel accountInfoModel) {
        withdrawActivity.account = accountInfoModel;
    }

    public static void refreshWithdraw(QPWalletWithdrawActivity withdrawActivity) {
        withdrawActivity.requestWithdrawInfo();
    }

    public static WalletFragment getWithdrawFragment(QPWalletWithdrawActivity withdrawActivity) {
        return withdrawActivity.createWithdrawFragment();
    }

    private void initViews() {
        QPWalletTitleBarLayout layout = findViewById(WidgetIds.widgetId92);
        layout.setTitle(getString(StringIds.stringIdAs));
        layout.setBackListener(new WithdrawCloseClickListener(this));

        stateView = findViewById(WidgetIds.widgetId90);

        requestWithdrawInfo();
    }

    private void requestWithdrawInfo() {
        stateView.showLoading();
        // Requested under the "3" argument; the reply goes to withdrawCallback.
        withdrawRequest.fetchUserInfo("3", withdrawCallback,
                "is_has_mobile_passwd",
                "balance",
                "bindpay_cards",
                "",
                "last_deposit_card");
    }

    /**
     * Created when the instance is built, so it is ready before the first request in onCreate.
     */
    private UserInfoListener withdrawCallback = new WithdrawCallback(this);

    private WalletFragment createWithdrawFragment() {
        // account must already be set through setAccount, or this throws a NullPointerException.
        // With no bound card and binding not allowed, the form takes the card details instead.
        if (account.bindCardList.list.isEmpty() && !account.allowBindCard) {
            // The form gets the deposit tip, the real-name data and the last deposit record as
            // serializable arguments.
            WalletFragment form = new WithdrawFormFragment();
            Bundle args = new Bundle();
            args.putSerializable("withdraw", account.depositTipInfo);
            args.putSerializable("bindcard", account.realNameInfo);
            args.putSerializable("record", account.depositInfo);
            form.setArguments(args);
            return form;
        }
        // Any other case, such as a bound card or binding being allowed, uses the card fragment
        // with the tip and the card list.
        return WithdrawCardFragment.newInstance(account.depositTipInfo, account.bindCardList);
    }

    public void showFragment(WalletFragment fragment) {
        // The fragment replaces whatever fills the container. commit() throws
        // IllegalStateException if it is called after the activity has saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(WidgetIds.widgetId28, fragment)
                .commit();
    }

    public void finishWithResult(boolean success) {
        if (success) {
            // 1 is the result code the index screen checks for request code 2 to reload the
            // balance. A false argument leaves the result unchanged, and this method doesn't
            // finish the activity.
            setResult(1);
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The base onKeyDown only calls this after ruling out an open bottom dialog and a visible
        // overlay.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.resIdUpperG);

        // Created before initViews, which sends the first request.
        withdrawRequest = new UserInfoFetcher(this);
        withdrawReceiver = new WithDrawBroadCastReceiver(this);
        IntentFilter filter = IntentActions.withdrawFilter();
        // Registered without export through the base helper, separately from the receiver the base
        // class registers in its own onCreate.
        registerOwnReceiver(withdrawReceiver, filter);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class has already unregistered its own receiver and left the
        // activity stack.
        unregisterReceiver(withdrawReceiver);
    }

    public AccountInfoModel getAccount() {
        return account;
    }

    public static class WithDrawBroadCastReceiver extends BroadcastReceiver {

        final QPWalletWithdrawActivity activity;

        public WithDrawBroadCastReceiver(QPWalletWithdrawActivity walletActivity) {
            activity = walletActivity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as failure, because the default is false.
            boolean success = intent.getBooleanExtra(ResultKeys.KEY_SUCCESS, false);
            if (success) {
                activity.finish();
            } else {
                String msg = intent.getStringExtra(ResultKeys.KEY_ERROR_MSG);
                if (TextUtils.isEmpty(msg)) {
                    // Falls back to a fixed message when the broadcast carries no text or an empty
                    // string.
                    msg = "提现失败";
                }
                // The application context is passed; showToast only uses it if this activity
                // hasn't created its message yet.
                activity.showToast(activity.getApplicationContext(), msg);
            }
        }
    }
}
