/*
 * Dialog where the user enters an SMS code to confirm a payment or recharge. It masks the phone
 * number in the hint and either resumes a running countdown or requests a new code. The resend
 * button switches between a countdown state, with no listener and disabled, and an enabled state
 * with the resend listener. Submitted codes go through the PaymentController built for this phone
 * and trade code.
 */
package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.view.QPWalletEditText;

public class SmsCodeDialog extends BackIconView {

    private String phone;
    private String tradeCode;
    private PaymentController smsSender;
    QPWalletBasePayActivity payActivity;
    Button resendButton;
    QPWalletEditText codeInput;
    int codeLength;
    private SmsDialogCountdownHandler countdownHandler;
    private ThrottledClickListener resendListener = new SmsResendClickListener(this);
    private ThrottledClickListener submitListener = new SmsSubmitClickListener(this);
    protected TextView hintView;

    public SmsCodeDialog(QPWalletBasePayActivity payActivity, String phone, String tradeCode, boolean isRunning, int interval) {
        super(payActivity);

        this.payActivity = payActivity;
        this.phone = phone;
        this.tradeCode = tradeCode;

        // Sender bound to the pay activity and phone; verifySmsCode uses it with the trade code.
        smsSender = new PaymentController(payActivity, this.phone);

        setContentView(View.inflate(this.payActivity, LayoutIds.smsCodeDialog, null));

        setTitle(payActivity.getString(StringIds.smsDialogTitle));

        hintView = (TextView) findViewById(WidgetIds.smsHint);
        codeInput = (QPWalletEditText) findViewById(WidgetIds.smsCodeInput);
        codeInput.hideLabel();
        codeInput.getInputView().setHint(StringIds.smsCodeHint);
        codeInput.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        resendButton = (Button) findViewById(WidgetIds.resendButton);

        String confirmTitle = "确认支付";
        // An order of type 2 switches the confirm label to recharge wording; these null checks
        // guard only the label, while sendSmsCode requires createOrder to be non-null.
        if (payActivity != null && payActivity.createOrder != null
                && payActivity.createOrder.type == 2) {
            confirmTitle = "确认充值";
        }

        setLeftButton(confirmTitle, submitListener);
        setRightButton("取消", new SmsCancelClickListener(this));

        countdownHandler = new SmsDialogCountdownHandler(this);

        try {
            // Keeps characters 0-2 and 7-10 with four stars between, so the phone must have at
            // least 11 characters; a shorter or null phone throws and the hint keeps its layout
            // text.
            hintView.setText("请输入预留手机" + phone.substring(0, 3) + "****" + phone.substring(7, 11) + "收到的短信校验码");
        } catch (Exception e) {
        }

        // initialize button state
        enableResend();

        // When a countdown is already running, it resumes and uses interval as the code length.
        // Otherwise it requests a fresh code, and setCodeLength(0) changes nothing.
        if (isRunning) {
            startCountdown();
            setCodeLength(interval);
        } else {
            sendSmsCode();
            setCodeLength(0);
        }
    }

    protected final void startCountdown() {
        // Removes the listener and disables the button before posting message 60 to the countdown
        // handler; enableResend restores both.
        resendButton.setOnClickListener(null);
        resendButton.setEnabled(false);
        countdownHandler.sendEmptyMessage(60);
    }

    protected final void setCodeLength(int length) {
        // Zero or negative lengths leave the input filter and codeLength unchanged.
        if (length > 0) {
            codeInput.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            codeLength = length;
        }
    }

    protected void verifySmsCode(String code) {
        // The confirmation result is delivered to an SmsCodeConfirmListener bound to this dialog.
        smsSender.submitSmsCode(tradeCode, code, new SmsCodeConfirmListener(this));
    }

    protected final void enableResend() {
        resendButton.setText("重新获取");
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(resendListener);
    }

    protected void sendSmsCode() {

        payActivity.showProgress();

        RequestParams params = new RequestParams();
        params.put("inner_trade_code", tradeCode);
        params.put("phone", phone);
        params.put("token", payActivity.createOrder.token);
        // The timestamp is the current epoch time in milliseconds as a decimal string.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("service", "pay");

        PayInfoProvider provider = new PayInfoProvider(payActivity);

        // The reply is handled by a SendSmsCallback that holds this dialog and the pay activity.
        provider.post("https://api.wallet.example/securePay/sendSMSCode/platform/YOUR_PLATFORM_ID", params, new SendSmsCallback(this, payActivity));
    }
}
