/*
 * Base screen for captcha entry: it builds the input, the resend button and the submit button, and
 * leaves sending and checking the code to subclasses. onCreate creates the countdown handler,
 * resets the button, calls requestCaptcha, and only then applies a length cap. startCountdown and
 * resetCaptchaButton switch the button between a disabled state with no listener and an enabled
 * state with the resend listener. Static getters let other classes read the input, the button and
 * the current maximum length.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.WidgetIds;
import unnamed.ResourceIdsA;
import unnamed.StringIds;
import unnamed.CaptchaRequestClickListener;
import unnamed.CaptchaCodeSubmitListener;
import unnamed.CaptchaCountdownHandler;
import unnamed.ThrottledClickListener;

/**
 * authenticate via captcha
 */
public abstract class QPWalletBaseCaptchaActivity extends QPWalletBaseActivity {

    private QPWalletEditText captchaEdit;
    private Button captchaButton;
    protected TextView tipView;
    private CaptchaCountdownHandler timerHandler;
    /**
     * Both listeners are built in field initialisers, so they exist before onCreate and can be
     * attached directly.
     */
    private ThrottledClickListener resendListener = new CaptchaRequestClickListener(this);
    private ThrottledClickListener sendListener = new CaptchaCodeSubmitListener(this);
    private int maxLength;

    /**
     * Called once from onCreate, after the countdown handler exists and the button has been reset.
     */
    public abstract void requestCaptcha();

    public abstract void submitCaptcha(String code);

    /**
     * Values of zero or less are ignored, so the filter and maxLength stay as they were; maxLength
     * starts at 0. It needs captchaEdit, so it only works from onCreate onward.
     */
    protected final void setMaxLength(int length) {
        if (length > 0) {
            this.captchaEdit.getInputView()
                    .setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            maxLength = length;
            return;
        }
    }

    /**
     * Detaches the listener as well as disabling the button, so no resend can happen until
     * resetCaptchaButton reattaches it. Posts an empty message whose what value is 60 to the
     * countdown handler.
     */
    protected final void startCountdown() {
        this.captchaButton.setOnClickListener(null);
        this.captchaButton.setEnabled(false);
        this.timerHandler.sendEmptyMessage(60);
    }

    public final void resetCaptchaButton() {
        this.captchaButton
                .setText("重新获取");
        this.captchaButton.setEnabled(true);
        this.captchaButton.setOnClickListener(this.resendListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.qpay_wallet_base_captcha_activity);

        QPWalletTitleBarLayout titleBar =
                (QPWalletTitleBarLayout) findViewById(WidgetIds.title_bar);
        titleBar.setTitle(getString(StringIds.qpay_wallet_captcha_title));

        tipView = (TextView) findViewById(WidgetIds.qpay_captcha_whitebar_tipview);

        captchaEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_captcha_input);
        captchaEdit.hideLabel();
        captchaEdit.getInputView().setHint(StringIds.qpay_wallet_captcha_input_hint);
        captchaEdit.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);

        captchaButton =
                (Button) findViewById(WidgetIds.qpay_captcha_resend_button);

        findViewById(WidgetIds.qpay_captcha_submit_button).setOnClickListener(this.sendListener);

        // Created before requestCaptcha so subclass implementations can start the countdown.
        this.timerHandler = new CaptchaCountdownHandler(this);

        // The button is reset before requestCaptcha, so a subclass that starts the countdown there
        // leaves it disabled.
        resetCaptchaButton();

        requestCaptcha();

        // Set last, so this six-digit default overrides any length a subclass sets in
        // requestCaptcha.
        setMaxLength(6);
    }

    public static QPWalletEditText getCaptchaEdit(QPWalletBaseCaptchaActivity activity) {
        return activity.captchaEdit;
    }

    public static int getMaxLength(QPWalletBaseCaptchaActivity activity) {
        return activity.maxLength;
    }

    public static Button getCaptchaButton(QPWalletBaseCaptchaActivity activity) {
        return activity.captchaButton;
    }

}
