/*
 * Wallet home screen: it checks for a logged-in account, fetches the balance and related fields,
 * and sets up buttons for history, withdraw, charge and the title-bar menu. Without an account,
 * onCreate starts login with request code 1 and builds the views only when onActivityResult finds
 * an account afterwards; otherwise the screen finishes. Results arrive through balanceCallback,
 * and the static accessors let that callback and the click listeners read and change this
 * activity's account, views and loading flag. A balance broadcast, or a request-code-2 result
 * carrying 1, refetches the data without showing a loading indicator.
 */
package com.valvifen.wallet.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.AccountInfoModel;
import unnamed.ChargeClickListener;
import unnamed.DrawableIds;
import unnamed.IndexHelpClickListener;
import unnamed.IndexWithdrawClickListener;
import unnamed.IntentActions;
import unnamed.ResourceIdsA;
import unnamed.ShowMenuClickListener;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.UserInfoFetcher;
import unnamed.UserInfoListener;
import unnamed.WalletIndexCallback;
import unnamed.WidgetIds;

public class QPWalletIndexActivity extends QPWalletBaseActivity {

    private TextView balanceText;
    private QPWalletStateViewLayout stateView;
    /**
     * Chooses the loading indicator refreshBalance uses: false shows the inline state view, true
     * the modal progress dialog.
     */
    private boolean loadingPending = false;

    private AccountInfoModel account;
    private UserInfoFetcher balanceRequest;

    public static QPWalletStateViewLayout getStateView(QPWalletIndexActivity walletIndexActivity) {
        return walletIndexActivity.stateView;
    }

    public static void setAccount(QPWalletIndexActivity walletIndexActivity,
                                  AccountInfoModel accountInfoModel) {
        walletIndexActivity.account = accountInfoModel;
    }

    public static void setLoadingPending(QPWalletIndexActivity walletIndexActivity,
                                         boolean isLoadingPending) {
        walletIndexActivity.loadingPending = isLoadingPending;
    }

    public static void refreshState(QPWalletIndexActivity walletIndexActivity) {
        walletIndexActivity.refreshBalance();
    }

    public static TextView getBalanceText(QPWalletIndexActivity walletIndexActivity) {
        return walletIndexActivity.balanceText;
    }

    public static AccountInfoModel getAccount(QPWalletIndexActivity walletIndexActivity) {
        return walletIndexActivity.account;
    }

    public static boolean isLoadingPending(QPWalletIndexActivity walletIndexActivity) {
        return walletIndexActivity.loadingPending;
    }

    private void initViews() {
        setContentView(ResourceIdsA.resIdL);

        QPWalletTitleBarLayout layout = findViewById(WidgetIds.widgetId92);
        layout.setTitle(getString(StringIds.stringIdC));
        layout.setRightIcon(DrawableIds.menuIcon, onTitleBarClick);
        stateView = findViewById(WidgetIds.widgetId90);
        balanceText = findViewById(WidgetIds.widgetId111);

        findViewById(WidgetIds.widgetId9).setOnClickListener(onHistoryClick);
        findViewById(WidgetIds.widgetId10).setOnClickListener(onWithdrawClick);
        findViewById(WidgetIds.widgetId110).setOnClickListener(onChargeClick);
        // Created before the first refreshBalance, which uses it.
        balanceRequest = new UserInfoFetcher(this);
        refreshBalance();
    }

    private void refreshBalance() {
        // Example: on first load the flag is false, so stateView.showLoading() runs. A caller that
        // sets it to true through setLoadingPending gets the progress dialog instead.
        if (loadingPending) {
            showProgress();
        } else {
            stateView.showLoading();
        }
        requestBalance();
    }

    private void requestBalance() {
        // Asks for the balance, the mobile-password flag and the helper title and link under the
        // "1" argument. The reply goes to balanceCallback.
        balanceRequest.fetchUserInfo("1", balanceCallback,
                "balance",
                "is_has_mobile_passwd",
                "helper_title",
                "helper_href");
    }

    @Override
    public void handleIntent(Intent intent) {
        // Refetches without showing an indicator, unlike refreshBalance.
        if (IntentActions.balanceAction.equals(intent.getAction())) {
            requestBalance();
        }
    }

    /**
     * Field initializers run before onCreate, so these listeners exist when initViews wires
     * them up.
     */
    private UserInfoListener balanceCallback = new WalletIndexCallback(this);

    private ThrottledClickListener onTitleBarClick = new ShowMenuClickListener(this);

    private ThrottledClickListener onHistoryClick = new ChargeClickListener(this);

    private ThrottledClickListener onWithdrawClick = new IndexWithdrawClickListener(this);

    private ThrottledClickListener onChargeClick = new IndexHelpClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Result 1 is what QPWalletWithdrawActivity.finishWithResult(true) sets, so a
            // successful withdrawal refreshes the balance.
            if (resultCode == 1) {
                requestBalance();
            }
        } else if (requestCode == 1) {
            // Code 1 is the login started in onCreate, which the base class skips its stack reset
            // for on this screen. If login still produced no account, the screen closes.
            if (getSession().getAccountInfo(this) == null) {
                finish();
            } else {
                initViews();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSession().getAccountInfo(this) == null) {
            // initViews is skipped on this path; the result handler for code 1 builds the views
            // once login returns.
            getSession().startLogin(this, 1);
        } else {
            initViews();
        }
    }
}
