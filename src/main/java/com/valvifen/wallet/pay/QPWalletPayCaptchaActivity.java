/*
 * SMS captcha screen: shows a masked phone hint, takes a numeric code and sends it down one of
 * three confirmation paths. When launched with a card model, it uses the model's token and posts
 * to the check-SMS URL or the confirm-bind URL, depending on hasPassword. When launched with an
 * inner code, it hands the code to PaymentController.confirmSmsCode. onCreate either starts the
 * countdown, when a code was already sent, or requests one through sendCaptcha. The resend button
 * switches between enableResend and startCountdown, and other classes reach the input, button,
 * token and card data through the static helpers.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.ApiUrls;
import unnamed.BindCardResponseCallback;
import unnamed.CaptchaResponseCallback;
import unnamed.CaptchaSubmitClickListener;
import unnamed.CaptchaVerifyClickListener;
import unnamed.CardInfo;
import unnamed.CountdownHandler;
import unnamed.KeyedRequest;
import unnamed.PayCaptchaResponseCallback;
import unnamed.PayInfoProvider;
import unnamed.PaymentController;
import unnamed.RequestParams;
import unnamed.ResourceIdsA;
import unnamed.ThrottledClickListener;
import unnamed.SetPhonePwdResponseCallback;
import unnamed.StringRes;
import unnamed.ViewIdRes;

public class QPWalletPayCaptchaActivity extends QPWalletBasePayActivity {

    private PaymentController payManager;

    /**
     * Set only by setMaxLength with a positive value; otherwise it stays 0.
     */
    private int maxLength; //校验最大长度

    private QPWalletEditText captchaInput;
    private Button resendButton;
    private CountdownHandler timerHandler;

    /**
     * Comes from the card model. It stays null when launched with an inner code, which sends
     * submitCaptcha to payManager.
     */
    private String token;
    private CardInfo bankCardModel;

    protected TextView timerText;

    /**
     * Copied from the card model's bindType and left at 0 without a model.
     */
    private int bankCardIndex;

    //点击重新获取验证码
    private ThrottledClickListener resendListener = new CaptchaSubmitClickListener(
            this);

    //输入验证码后，点击提交
    private ThrottledClickListener submitListener = new CaptchaVerifyClickListener(
            this);

    /**
     * 绑卡界面的校验码intent
     *
     * @param context     Context
     * @param phone       phone
     * @param model       已绑银行卡Model
     * @param hasSmsSend  是否已发送验证码
     * @param maxInputLen 最大输入长度
     * @return Intent
     */
    public static Intent createBankCardCaptchaIntent(Context context,
                                                     String phone, CardInfo model, boolean hasSmsSend,
                                                     int maxInputLen) {
        // No innercode extra is added, so submitCaptcha picks its path from the model's
        // hasPassword.
        Intent intent = new Intent(context,
                QPWalletPayCaptchaActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("bind_bankcard_model", model);
        intent.putExtra("hassend", hasSmsSend);
        intent.putExtra("maxlength", maxInputLen);
        return intent;
    }

    /**
     * 创建innercode校验码界面的intent
     *
     * @param context     Context
     * @param phone       phone
     * @param innerCode   innerCode
     * @param hasSmsSend  是否已发送验证码
     * @param maxInputLen 最大输入长度
     * @return Intent
     */
    public static Intent createInnerCodeCaptchaIntent(Context context,
                                                      String phone, String innerCode, boolean hasSmsSend,
                                                      int maxInputLen) {
        // No card model is added, so bankCardModel stays null and submitCaptcha goes to
        // payManager.confirmSmsCode.
        Intent intent = new Intent(context,
                QPWalletPayCaptchaActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("innercode", innerCode);
        intent.putExtra("hassend", hasSmsSend);
        intent.putExtra("maxlength", maxInputLen);
        return intent;
    }

    public static String getToken(QPWalletPayCaptchaActivity activity) {
        return activity.token;
    }

    public static QPWalletEditText getCaptchaInput(QPWalletPayCaptchaActivity activity) {
        return activity.captchaInput;
    }

    public static int getMaxLength(QPWalletPayCaptchaActivity activity) {
        return activity.maxLength;
    }

    public static Button getResendButton(QPWalletPayCaptchaActivity activity) {
        return activity.resendButton;
    }

    public static CardInfo getBankCardModel(QPWalletPayCaptchaActivity activity) {
        return activity.bankCardModel;
    }

    public static int getBankCardIndex(QPWalletPayCaptchaActivity activity) {
        return activity.bankCardIndex;
    }

    /**
     * Values of zero or less are ignored and the filters stay untouched. For example, 6 limits the
     * field to 6 characters and stores 6; the call with 0 in onCreate changes nothing.
     */
    public final void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            captchaInput.getInputView().setFilters(filters);
            this.maxLength = maxLength;
        }
    }

    /**
     * Undoes startCountdown: the button shows "get again", is enabled, and gets resendListener
     * back.
     */
    public final void enableResend() {
        resendButton.setText("重新获取");
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(resendListener);
    }

    /**
     * Resends with this screen's token and service "normal". By contrast, sendCaptcha uses
     * createOrder's token and service "pay".
     */
    public void resendCaptcha() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("service", "normal");

        KeyedRequest request = new KeyedRequest(this);
        request.post(
                "https://api.walletsvc.example/mpack/reSendSMSCode/platform/YOUR_PLATFORM_ID",
                params,
                new CaptchaResponseCallback(this));
    }

    public void submitCaptcha(String smsCode) {
        // Both the model and its token are needed for the card paths; if either is missing, the
        // inner-code extra goes to payManager.
        if (bankCardModel != null && token != null) {
            // hasPassword true posts to the confirm-bind URL with BindCardResponseCallback; false
            // posts to the check-SMS URL with SetPhonePwdResponseCallback.
            if (bankCardModel.hasPassword) {
                checkInnerCodeCode(smsCode);
            } else {
                checkBankCardCode(smsCode);
            }
        } else {
            payManager.confirmSmsCode(getIntent().getExtras().getString(
                    "innercode"), smsCode);
        }

    }

    private void checkBankCardCode(String smsCode) {
        RequestParams params = new RequestParams();
        // An empty code leaves out "smscode", but the request is still sent with the token.
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("smscode", smsCode);
        }
        params.put("token", token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        //展现loading UI
        showProgress();

        KeyedRequest request = new KeyedRequest(this);
        request.post(
                "https://api.walletsvc.example/mpack/checkSMSCode/platform/YOUR_PLATFORM_ID",
                params,
                new SetPhonePwdResponseCallback(this));
    }

    private void checkInnerCodeCode(String smsCode) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(smsCode)) {
            params.put("smscode", smsCode);
        }
        params.put("token", token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        //展现loading UI
        showProgress();

        KeyedRequest request = new KeyedRequest(this);
        request.post(
                ApiUrls.confirmBindCardUrl,
                params,
                new BindCardResponseCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller gets the phone extra, which is present in both launch intents.
        payManager = new PaymentController(this,
                getIntent().getExtras().getString("phone"));

        bankCardModel = getIntent().getExtras().getParcelable(
                "bind_bankcard_model");
        // Without a model, bankCardIndex stays 0 and token stays null.
        if (null != bankCardModel) {
            bankCardIndex = bankCardModel.bindType;
            token = bankCardModel.token;
        }

        setContentView(ResourceIdsA.paysmscodeview);

        // 设置标题栏
        final QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout) findViewById(ViewIdRes.title_bar_layout);
        titleBarLayout.setTitle(getString(StringRes.captcha_title));

        timerText = (TextView) findViewById(ViewIdRes.vcode_tip);
        captchaInput = (QPWalletEditText) findViewById(ViewIdRes.vcode);
        captchaInput.hideLabel();
        captchaInput.getInputView().setHint(StringRes.captcha_hint);
        captchaInput.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        resendButton = (Button) findViewById(ViewIdRes.resend);

        findViewById(ViewIdRes.submit)
                .setOnClickListener(submitListener);

        timerHandler = new CountdownHandler(this);

        // Shows characters 0–2 and 7–10 of the phone, with **** in between. A null or
        // shorter-than-11-character phone throws, and the catch keeps the layout's own tip text.
        try {
            String phone = getIntent().getStringExtra("phone");
            timerText.setText("请输入预留手机" + phone.substring(0, 3) + "****"
                    + phone.substring(7, 11) + "收到的短信校验码");
        } catch (Exception ignored) {
        }

        // Set resend button to be able
        enableResend();

        // If a code was already sent, only the countdown runs and the maxlength extra applies.
        // Otherwise a new code is requested, the maxlength extra is ignored, and setMaxLength(0)
        // leaves input unlimited.
        if (getIntent().getExtras().getBoolean("hassend")) {
            startCountdown();
            setMaxLength(getIntent().getExtras().getInt("maxlength"));
        } else {
            sendCaptcha();
            setMaxLength(0);
        }
    }

    /**
     * The listener is removed as well as the button disabled. The handler then gets message 60,
     * and the button stays off until enableResend is called again.
     */
    public final void startCountdown() {
        resendButton.setOnClickListener(null);
        resendButton.setEnabled(false);
        timerHandler.sendEmptyMessage(60);
    }

    /**
     * Uses the innercode and phone extras plus createOrder's token from the base class. In the
     * card-model flow the innercode extra is absent.
     */
    public void sendCaptcha() {
        //展现loading UI
        showProgress();

        RequestParams params = new RequestParams();
        params.put("inner_trade_code",
                getIntent().getExtras().getString("innercode"));
        params.put("phone", getIntent().getExtras().getString("phone"));
        params.put("token", createOrder.token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("service", "pay");

        PayInfoProvider dataProvider = new PayInfoProvider(this);
        dataProvider.post("https://api.walletsvc.example/securePay/sendSMSCode/platform/YOUR_PLATFORM_ID", params, new PayCaptchaResponseCallback(this, this));
    }
}
