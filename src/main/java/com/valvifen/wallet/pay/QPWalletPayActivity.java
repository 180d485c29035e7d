/*
 * Payment entry point. startPayActivity or startUnbindPayActivity packs an OrderCreateModel, and
 * optionally a card model, into an intent and opens this activity with no transition. onCreate
 * requires a logged-in session: if there is none, it starts login with request code 1, and
 * onActivityResult either reports failure or continues with loadOrder. loadOrder posts the token
 * and session cookies to the order service, with PayActivityCallback handling the reply. The
 * static helpers expose private state plus the checkPayState and showPayDialog steps to other
 * classes. checkPayState derives the card and balance flags from payOrder, then either shows a
 * PayDialog or forwards to the card-number screen and closes. finish closes any open dialogs
 * before leaving.
 */
package com.valvifen.wallet.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import unnamed.OrderCreateModel;
import unnamed.PayActivityCallback;
import unnamed.PayDialog;
import unnamed.PayInfoProvider;
import unnamed.PaymentController;
import unnamed.RequestParams;
import unnamed.SmsCodeDialog;
import unnamed.StringRes;
import unnamed.VerifyBankcardModel;

public class QPWalletPayActivity extends QPWalletBasePayActivity {
    /**
     * When true, checkPayState forces useBalanceFlag to true whatever the balance flags say.
     */
    private boolean canGoBackFlag = false;

    //是否有手机支付密码的标记
    private boolean hasMobilePwdFlag = false;

    //是否有银行卡的标记
    private boolean hasBankCardFlag = false;

    /**
     * True only when the balance section is shown, usable and non-zero; checkPayState recomputes
     * it on every call.
     */
    private boolean needBindFlag = false;

    //是否有余额的标记
    private boolean hasBalanceFlag = false;

    //是否使用余额的标记
    private boolean useBalanceFlag = false;

    /**
     * At most one dialog is kept: showPayDialog closes the previous one before replacing it, and
     * finish closes it.
     */
    private PayDialog payDialog;

    private PaymentController payManager;

    private SmsCodeDialog unbindDialog;

    public static PayDialog getPayDialog(QPWalletPayActivity activity) {
        return activity.payDialog;
    }

    /**
     * 启动支付界面
     *
     * @param context Activity
     * @param token   String
     * @param value   String
     * @param type    int
     */
    public static void startPayActivity(Activity context, String token,
                                        String value, int type) {
        // The type chosen by the caller is stored on the order model; startUnbindPayActivity
        // always uses 1.
        OrderCreateModel orderCreateModel = new OrderCreateModel();
        orderCreateModel.type = type;
        orderCreateModel.token = token;
        orderCreateModel.value = value;
        // The result broadcasts are named after the title; PayStateReceiverManager listens on
        // the token.
        orderCreateModel.title = token;

        Intent intent = new Intent(context, QPWalletPayActivity.class);
        intent.putExtra("create_order", orderCreateModel);

        context.startActivity(intent);
        // Zero animations, so the activity appears without a transition; finish does the same on
        // exit.
        context.overridePendingTransition(0, 0);
    }

    /**
     * 启动支付界面
     *
     * @param token       String
     * @param value       String
     * @param unbindModel VerifyBankcardModel
     */
    public static void startUnbindPayActivity(Activity context,
                                              String token, String value,
                                              VerifyBankcardModel unbindModel) {
        OrderCreateModel orderCreateModel = new OrderCreateModel();
        // Unbinding always uses type 1 and also carries the card model under "unbind_card".
        orderCreateModel.type = 1;
        orderCreateModel.token = token;
        orderCreateModel.value = value;
        orderCreateModel.title = token;

        Intent intent = new Intent(context, QPWalletPayActivity.class);
        intent.putExtra("create_order", orderCreateModel);
        intent.putExtra("unbind_card", unbindModel);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    public static void setUnbindDialog(QPWalletPayActivity activity, SmsCodeDialog dialog) {
        activity.unbindDialog = dialog;
    }

    public static void setUseBalanceFlag(QPWalletPayActivity activity, boolean useBalance) {
        activity.useBalanceFlag = useBalance;
    }

    public static void openPayDialog(QPWalletPayActivity activity) {
        activity.showPayDialog();
    }

    public static void setCanGoBackFlag(QPWalletPayActivity activity, boolean canGoBack) {
        activity.canGoBackFlag = canGoBack;
    }

    public static PaymentController getPayManager(QPWalletPayActivity activity) {
        return activity.payManager;
    }

    public static SmsCodeDialog getUnbindDialog(QPWalletPayActivity activity) {
        return activity.unbindDialog;
    }

    public static boolean getHasBankCardFlag(QPWalletPayActivity activity) {
        return activity.hasBankCardFlag;
    }

    public static boolean getHasBalanceFlag(QPWalletPayActivity activity) {
        return activity.hasBalanceFlag;
    }

    public static boolean getUseBalanceFlag(QPWalletPayActivity activity) {
        return activity.useBalanceFlag;
    }

    public static boolean getNeedBindFlag(QPWalletPayActivity activity) {
        return activity.needBindFlag;
    }

    public static boolean getCanGoBackFlag(QPWalletPayActivity activity) {
        return activity.canGoBackFlag;
    }

    public static void startCheckPayState(QPWalletPayActivity activity) {
        activity.checkPayState();
    }

    @Override
    public void finish() {
        // Both dialogs are closed before super.finish so neither outlives the activity's window.
        // The SMS dialog is closed only while it is showing.
        if (null != payDialog) {
            payDialog.close();
        }

        if (null != unbindDialog && unbindDialog.isShowing()) {
            unbindDialog.close();
        }

        super.finish();
        super.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 matches the startLogin call in onCreate. If the session is still empty when login
        // returns, the pay result is sent with code 300, "-1" and the login-failed text; otherwise
        // the order is loaded.
        if (requestCode == 1) {
            if (null == getSession().getAccountInfo(this)) {
                sendPayResult(300, "-1",
                        getString(StringRes.login_failed));
            } else {
                loadOrder();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A blank View is used as the content; everything the user sees comes from dialogs or the
        // next activity.
        setContentView(new View(this));

        // Created before the login check, so it exists on both the logged-in path and the
        // return-from-login path.
        payManager = new PaymentController(this);

        if (getSession().getAccountInfo(this) == null) {
            //未登录,需进入登录界面
            getSession().startLogin(this,
                    1);
        } else {
            //已登陆
            loadOrder();
        }
    }

    /**
     * Called only once account info is non-null, and relies on createOrder being set by the base
     * class from the launching intent.
     */
    private void loadOrder() {
        //展现loading UI
        showProgress();

        RequestParams params = new RequestParams();
        params.put("token", createOrder.token);
        params.put("ts",
                Long.toString(System.currentTimeMillis()));
        // Each session value is sent only when non-empty, so a missing cookie leaves its key out
        // rather than sending an empty string.
        if (!TextUtils.isEmpty(getSession().getAccountInfo(this).qCookie)) {
            params.put("qcookie", getSession().getAccountInfo(this).qCookie);
        }

        if (!TextUtils.isEmpty(getSession().getAccountInfo(this).tCookie)) {
            params.put("tcookie", getSession().getAccountInfo(this).tCookie);
        }
        if (!TextUtils.isEmpty(getSession().getAccountInfo(this).qid)) {
            params.put("qihoo_id", getSession().getAccountInfo(this).qid);
        }

        PayInfoProvider dataProvider = new PayInfoProvider(this);
        dataProvider.post("https://api.walletsvc.example/mpack/getOrder/v/2/platform/YOUR_PLATFORM_ID",
                params,
                new PayActivityCallback(this));
    }

    /**
     * 检查支付状态
     */
    private void checkPayState() {
        // Assumes payOrder and its mpack are already filled from the order reply.
        hasMobilePwdFlag = payOrder.mpack.hasMobilePwd;

        hasBankCardFlag = (payOrder.bankcard != null)
                && payOrder.bankcard.isValid();

        // For example, isShow and canUse both true with balance 0 gives needBindFlag false, so
        // hasBalanceFlag is also false.
        needBindFlag = payOrder.mpack.isShow
                && payOrder.mpack.canUse
                && payOrder.mpack.balance != 0;

        hasBalanceFlag = needBindFlag && payOrder.isAmountValid();

        // With canGoBackFlag true, useBalanceFlag becomes true even when there is no usable
        // balance.
        if (canGoBackFlag) {
            useBalanceFlag = canGoBackFlag;
        } else {
            useBalanceFlag = hasBalanceFlag;
        }

        // No valid card and no usable balance: for example, bankcard null with balance 0. In that
        // case the card-number screen opens in auth mode without back navigation, and this
        // activity finishes so it does not stay underneath.
        if (!(hasBankCardFlag || needBindFlag)) {
            // 直接绑卡
            startActivity(QPWalletCheckCardNoActivity.createAuthIntent(
                    QPWalletPayActivity.this, false,
                    hasMobilePwdFlag, useBalanceFlag));
            finish();
        } else {
            showPayDialog();
        }

    }

    /**
     * Closing first keeps a single PayDialog on screen, even when openPayDialog is called again.
     */
    private void showPayDialog() {
        if (null != payDialog) {
            payDialog.close();
        }
        payDialog = new PayDialog(this, this);
        payDialog.show();
    }

}
