/*
 * Collects a bank card number from the user and posts it to the wallet service, either to check it
 * against the current order or to start a card-binding flow. The two intent factories carry the
 * bind type, withdrawal amount and flags, and onCreate copies whichever extras are present into
 * fields. onCreate then wires the title bar, card field and two buttons to listener objects that
 * receive this activity, and the static helpers expose its private state and its two request
 * methods. Both requests read the field's validated text and return silently if validation throws.
 * Otherwise they show progress and pass the reply to a callback built with this activity.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.CardNoFormatter;
import unnamed.CheckCardBankListClickListener;
import unnamed.CheckCardNextClickListener;
import unnamed.CheckCardNoCallback;
import unnamed.CheckCardQueryCallback;
import unnamed.CheckCardSubmitClickListener;
import unnamed.InvalidStateException;
import unnamed.KeyedRequest;
import unnamed.PayInfoProvider;
import unnamed.RequestParams;
import unnamed.ResourceIdsA;
import unnamed.StringRes;
import unnamed.ViewIdRes;

public class QPWalletCheckCardNoActivity extends QPWalletBasePayActivity {

    public static boolean sCheckingFlag = false;

    private boolean canGoBack = false;//是否可以返回
    /**
     * Defaults to 0. handleKeyDown treats 1 as card binding and 2 as a withdrawal that needs a
     * card; 0 and any other value quit the payment. requestBindCardInput sends the amount only for
     * 2.
     */
    private int bindType = 0;
    /**
     * Sent as "amount" only when bindType is 2; it stays 0 when the launching intent has no amount
     * extra.
     */
    private long withdrawAmount = 0;
    private QPWalletEditText cardNoInput;
    private QPWalletEditText realNameInput;
    private TextView submitView;
    private boolean hasMobilePwd = false; //是否有手机支付密码
    private boolean isAuth = false;
    private boolean canUseBalanceMix = false;    //是否能使用混合支付

    /**
     * 绑定银行卡
     *
     * @param context Context
     * @param type    类型
     * @return Intent
     */
    public static Intent createBindCardIntent(Context context, int type,
                                              long amount, boolean hasMobilePwd, boolean canGoBack) {
        // No is_auth or is_canuse_balance_mix extras are set, so onCreate leaves isAuth and
        // canUseBalanceMix false for this entry point.
        Intent intent = new Intent(context, QPWalletCheckCardNoActivity.class);
        intent.putExtra("type_bind_bankcard", type);
        intent.putExtra("bind_withdraw_amount", amount);
        intent.putExtra("is_has_mobile_pwd", hasMobilePwd);
        intent.putExtra("can_go_back", canGoBack);
        return intent;
    }

    /**
     * @param context          Context
     * @param canGoBack        bool
     * @param isAuth           bool
     * @param canUseBalanceMix bool
     * @return Intent
     */
    public static Intent createAuthIntent(Context context, boolean canGoBack, boolean isAuth, boolean canUseBalanceMix) {
        // The bind type is fixed at 0, so back presses quit the payment. No amount or
        // mobile-password extras are set, so withdrawAmount stays 0 and hasMobilePwd stays false.
        // Note the argument order: canGoBack, then isAuth, then canUseBalanceMix.
        Intent intent = new Intent(context, QPWalletCheckCardNoActivity.class);
        intent.putExtra("type_bind_bankcard", 0);
        intent.putExtra("can_go_back", canGoBack);
        intent.putExtra("is_auth", isAuth);
        intent.putExtra("is_canuse_balance_mix", canUseBalanceMix);

        return intent;
    }

    /**
     * These static helpers let the listener and callback classes, which only hold a reference to
     * this activity, read its private fields and start its private requests.
     */
    public static boolean getCanGoBack(QPWalletCheckCardNoActivity activity) {
        return activity.canGoBack;
    }

    public static int getBindType(QPWalletCheckCardNoActivity activity) {
        return activity.bindType;
    }

    public static void startCheckAccountNo(QPWalletCheckCardNoActivity activity) {
        activity.checkCardNo();
    }

    public static void startBindCardInput(QPWalletCheckCardNoActivity activity) {
        activity.requestBindCardInput();
    }

    public static QPWalletEditText getCardNoInput(QPWalletCheckCardNoActivity activity) {
        return activity.cardNoInput;
    }

    public static boolean getIsAuth(QPWalletCheckCardNoActivity activity) {
        return activity.isAuth;
    }

    public static boolean getCanUseBalanceMix(QPWalletCheckCardNoActivity activity) {
        return activity.canUseBalanceMix;
    }

    public static boolean getHasMobilePwd(QPWalletCheckCardNoActivity activity) {
        return activity.hasMobilePwd;
    }

    public static long getWithdrawAmount(QPWalletCheckCardNoActivity activity) {
        return activity.withdrawAmount;
    }

    /**
     * 输入银行卡卡号
     */
    private void requestBindCardInput() {
        final RequestParams params = new RequestParams();
        params.put("bind_type", String.valueOf(bindType));
        // Current time in milliseconds, sent with every request from this screen.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        // For example, bindType 2 with withdrawAmount 5000 adds "amount"="5000". Types 0 and 1
        // send no amount.
        if (bindType == 2) {
            params.put("amount", withdrawAmount + "");
        }

        // The key is the field's tag ("cardno", set in onCreate). If validation throws, the method
        // returns before showProgress, so no spinner is left up and nothing is posted.
        try {
            //卡号
            params.put((String) cardNoInput.getTag(),
                    cardNoInput.getValidatedText());
        } catch (InvalidStateException e) {
            return;
        } catch (Exception e) {
            return;
        }

        //发起请求
        showProgress();
        // The reply goes to CheckCardNoCallback, which is handed this activity.
        KeyedRequest request = new KeyedRequest(this);
        request.post("https://api.walletsvc.example/mpack/getBindCardInput/platform/YOUR_PLATFORM_ID", params,
                new CheckCardNoCallback(this));
    }

    /**
     * Only the first back event (repeat count 0) is handled, and only when canGoBack is false;
     * otherwise this returns false and default handling applies. Types 1 and 2 ask for
     * confirmation; 0 and any other value call confirmQuitPay.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (!canGoBack && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            switch (bindType) {
                case 0: {
                    confirmQuitPay();
                    break;
                }
                case 1: {
                    // Types 1 and 2 only show a question ("give up this card binding?" or "give up
                    // this withdrawal?"). The event is still consumed, so the activity stays open
                    // until the user answers.
                    showMessage("是否放弃此次绑卡？");
                    break;
                }
                case 2: {// 提现绑银行卡
                    showMessage("是否放弃此次提现？");
                    break;
                }
                default: {
                    confirmQuitPay();
                    break;
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.checkcardnoview);

        // 设置绑卡类型
        if (getIntent().hasExtra("type_bind_bankcard")) {
            // getExtras() is non-null here because hasExtra just found the key. Every extra is
            // guarded this way, so fields the launching factory did not set keep their defaults.
            bindType = getIntent().getExtras().getInt("type_bind_bankcard");
        }

        // 提现金额
        if (getIntent().hasExtra("bind_withdraw_amount")) {
            withdrawAmount = getIntent().getExtras().getLong("bind_withdraw_amount");
        }

        // 设置是否允许返回
        if (getIntent().hasExtra("can_go_back")) {
            canGoBack = getIntent().getExtras().getBoolean("can_go_back", false);
        }

        if (getIntent().hasExtra("is_has_mobile_pwd")) {
            hasMobilePwd = getIntent().getExtras().getBoolean("is_has_mobile_pwd", false);
        }

        if (getIntent().hasExtra("is_auth")) {
            isAuth = getIntent().getExtras().getBoolean("is_auth", false);
        }

        if (getIntent().hasExtra("is_canuse_balance_mix")) {
            canUseBalanceMix = getIntent().getExtras().getBoolean("is_canuse_balance_mix", false);
        }

        // 设置标题栏
        final QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout) findViewById(ViewIdRes.title_bar_layout);
        titleBarLayout.setTitle(getString(StringRes.check_card_no_title));
        // The title bar's back button gets its own listener, separate from handleKeyDown, which
        // handles the hardware back key.
        titleBarLayout.setBackListener(new CheckCardNextClickListener(this));

        //银行卡号输入
        cardNoInput = (QPWalletEditText) findViewById(ViewIdRes.bankno);

        // 真实姓名
        realNameInput = (QPWalletEditText) findViewById(ViewIdRes.real_name);

        cardNoInput.getInputView().setHint(StringRes.card_no_hint);
        cardNoInput.setLabel("银行卡号");
        // This tag becomes the parameter name for the card number in both requests, so changing it
        // changes what the server receives.
        cardNoInput.setTag("cardno");

        submitView = (TextView) findViewById(ViewIdRes.next);
        // The "next" view and the assistant view each get a listener constructed with this
        // activity.
        submitView.setOnClickListener(new CheckCardBankListClickListener(this));

        findViewById(ViewIdRes.assistant)
                .setOnClickListener(new CheckCardSubmitClickListener(this));

        // 判断是否显示真实姓名
        if (QPWalletBaseActivity.sRealNameInfo != null && sRealNameInfo.verified) {
            if (sRealNameInfo.realName != null &&
                    !sRealNameInfo.realName.equals("")) {
                realNameInput.setVisibility(View.VISIBLE);
                realNameInput.setLabel("真实姓名");
                realNameInput.getInputView().setText(CardNoFormatter.maskName(sRealNameInfo.realName));
                realNameInput.getInputView().setEnabled(false);
            }
        }


    }

    /**
     * 校验银行卡卡号
     */
    private void checkCardNo() {
        // The check needs createOrder and its token from the base class. Without them the screen
        // logs, shows a long toast ("network error, tap top-up again") and closes.
        if (null != createOrder && null != createOrder.token) {
            RequestParams params = new RequestParams();
            params.put("token", createOrder.token);
            params.put("ts", String.valueOf(System.currentTimeMillis()));

            // Validation works as in requestBindCardInput: any exception returns before the
            // spinner appears and before any request is sent.
            try {
                //卡号
                params.put((String) cardNoInput.getTag(),
                        cardNoInput.getValidatedText());
            } catch (InvalidStateException e) {
                return;
            } catch (Exception e) {
                return;
            }

            //展现loading UI
            showProgress();

            PayInfoProvider dataProvider = new PayInfoProvider(this);
            // Unlike the bind request, this uses PayInfoProvider. The callback receives this
            // activity twice, as both of its constructor arguments.
            dataProvider.post("https://api.walletsvc.example/mpack/checkAccNo/platform/YOUR_PLATFORM_ID", params, new CheckCardQueryCallback(this, this));
        } else {
            Log.e("mCreateOrderModel", "mCreateOrderModel=null");
            Toast.makeText(this, "网络异常，请重新点击充值", Toast.LENGTH_LONG).show();
            finish();
        }
    }

}
