/*
 * Base class for payment screens that carries the order models between activities and reports
 * results through broadcasts. createOrder and payOrder come from the intent extras, fall back to
 * saved state, are saved again in onSaveInstanceState, and are added to every intent started
 * through startActivityForResult. The broadcast actions are the order title followed by a fixed
 * suffix, so sender and receiver match only when they share a title. Result handling ends in
 * confirm dialogs built by showResult, showPayDialog and showDialog.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;

import unnamed.StringIds;
import unnamed.BasePayCancelClickListener;
import unnamed.BasePayCloseClickListener;
import unnamed.BasePayFailClickListener;
import unnamed.PayResultReceiver;
import unnamed.PayClickListener;
import unnamed.OrderCreateModel;
import unnamed.PaymentInfo;
import unnamed.ThrottledClickListener;

/**
 * 支付相关的基类
 */
public class QPWalletBasePayActivity extends QPWalletBaseActivity {

    /**
     * Its type picks text and parameters: type 1 uses the forgot-password success text, and type 2
     * the recharge wording.
     */
    public OrderCreateModel createOrder;
    public PaymentInfo payOrder;
    private PayResultReceiver payResultReceiver;

    @Override
    protected String getLogTag() {
        return "PAY_DEFAULT_TAG";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be non-null here; intent values win over saved state, which is used only
        // when the extra is missing.
        createOrder =
                (OrderCreateModel) getIntent().getExtras().getSerializable("create_order");
        payOrder =
                (PaymentInfo) getIntent().getExtras().getSerializable("pay_order");

        if (createOrder == null) {
            if (savedInstanceState != null) {
                createOrder =
                        (OrderCreateModel) savedInstanceState
                                .getSerializable("create_order");

            }
        }
        if (payOrder == null) {
            if (savedInstanceState != null) {
                payOrder =
                        (PaymentInfo) savedInstanceState
                                .getSerializable("pay_order");
            }
        }
        // The receiver is registered only with a non-null order and title; onDestroy checks the
        // same condition before unregistering.
        payResultReceiver = new PayResultReceiver(this, null);
        if (createOrder != null && createOrder.title != null) {
            // This action equals the one sendRootBroadcast uses, so root broadcasts for the same
            // title reach this receiver.
            IntentFilter filter = new IntentFilter((new StringBuilder(String.valueOf(createOrder.title)))
                    .append("com.qihoopay.rootact").toString());
            registerOwnReceiver(payResultReceiver, filter);
        }
        return;
    }

    @Override
    protected void onDestroy() {
        if (createOrder != null && createOrder.title != null) {
            unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
        return;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets onCreate restore both models when the intent no longer carries them.
        outState.putSerializable("create_order", createOrder);
        outState.putSerializable("pay_order", payOrder);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing here; a subclass can override it.
     */
    public void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * A non-numeric or null result code becomes -2, so "0" gives 0 and "abc" gives -2. Both
     * broadcasts need a non-null createOrder.
     */
    public void sendPayResult(int payState, String resultCode, String resultMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_state", payState);
        try {
            bundle.putInt("result_code", Integer.valueOf(resultCode));
        } catch (Exception e) {
            bundle.putInt("result_code", -2);
        }
        bundle.putString("result_msg", resultMsg);
        if (createOrder != null) {
            Intent intent =
                    new Intent((new StringBuilder(String.valueOf(createOrder.title)))
                            .append("com.qihoopay.result").toString());
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
        sendRootBroadcast(bundle);
    }

    protected void sendRootBroadcast(Bundle bundle) {
        if (createOrder != null) {
            Intent intent =
                    new Intent((new StringBuilder(String.valueOf(createOrder.title)))
                            .append("com.qihoopay.rootact").toString());
            intent.setPackage(getPackageName());
            intent.putExtras(bundle);
            sendBroadcast(intent);
        }
    }

    /**
     * A non-empty action replaces state. Then "2" shows a failure dialog, "3" a success dialog,
     * and "1" a toast; other values do nothing. For example, action "3" with state "1" shows
     * success.
     */
    public void handlePayResult(String action, String state, String msg, String code) {
        if (!TextUtils.isEmpty(action)) {
            state = action;
        }
        if ("2".equals(state)) {
            showResult(false, msg, code);
        } else if ("3".equals(state)) {
            showResult(true, msg, code);
        } else if ("1".equals(state)) {
            showToast(this, msg);

        }
    }

    public void showResult(boolean paySuccess, String resultMsg, String resultCode) {

        // Dismisses any progress indicator before showing the result dialog.
        dismissProgress();
        showConfirmDialog(getString(StringIds.qpay_wallet_confirm_dialog_title),
                paySuccess,
                resultMsg,
                getString(StringIds.qpay_wallet_confirm_dialog_okbutton),
                new PayClickListener(this, paySuccess, resultCode, resultMsg));
    }


    public void showPayDialog(ThrottledClickListener okListener,
                              DialogInterface.OnKeyListener backListener) {
        String paySuccessText = getString(StringIds.qpay_wallet_pay_success);
        if (createOrder != null && createOrder.type == 2) {
            // For recharge orders the word 支付 in the success text is replaced by 充值.
            paySuccessText = paySuccessText.replace("支付", "充值");
        }
        // Checked second, but only one of these type branches can match.
        if (createOrder != null && createOrder.type == 1) {
            paySuccessText = getString(StringIds.qpay_forgetpwd_success);
        }
        showDialog(okListener, backListener, paySuccessText);

    }

    public void showDialog(ThrottledClickListener okListener,
                           DialogInterface.OnKeyListener backListener, String message) {
        // The caller's okListener goes in the argument slot after the cancel label. The OK label
        // is always paired with a BasePayFailClickListener.
        showConfirmDialog(getString(StringIds.qpay_wallet_confirm_dialog_title),
                true,
                message,
                getString(StringIds.qpay_wallet_confirm_dialog_okbutton),
                new BasePayFailClickListener(this),
                getString(StringIds.qpay_wallet_confirm_dialog_cancelbutton),
                okListener,
                backListener);
    }

    public void showMessage(String message) {
        showDialog(new BasePayCloseClickListener(this),
                null,
                message);
    }


    /**
     * Shown by the subclasses' back-key handling; passes no back-key listener to the dialog.
     */
    public void confirmQuitPay() {
        showPayDialog(new BasePayCancelClickListener(this), null);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Forwards both order models so the next payment screen's onCreate finds them in its
        // extras.
        intent.putExtra("create_order", createOrder);
        intent.putExtra("pay_order", payOrder);
        super.startActivityForResult(intent, requestCode);
    }
}
