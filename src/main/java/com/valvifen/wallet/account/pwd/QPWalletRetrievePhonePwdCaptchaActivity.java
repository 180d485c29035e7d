/*
 * Runs the SMS-code step of password retrieval on top of the base captcha screen. requestCaptcha
 * asks the server to send a code, with the reply handled by RetrievePwdSmsCodeHandler.
 * submitCaptcha sends the typed code along with the stored sequence id. Static setters let classes
 * outside this one store the sequence id and the code length, and start or reset the countdown.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;

import unnamed.RetrievePwdSmsCodeHandler;
import unnamed.RequestParams;
import unnamed.RetrievePhonePwdCaptchaCallback;
import unnamed.SignedHttpRequest;

public class QPWalletRetrievePhonePwdCaptchaActivity extends QPWalletBaseCaptchaActivity {
    /**
     * Sequence id paired with the code on verification. While it is null or empty, submitCaptcha
     * sends nothing.
     */
    private String smsSeq;

    public static Intent createIntent(QPWalletBaseActivity activity, String mobile) {
        Intent intent = new Intent(activity, QPWalletRetrievePhonePwdCaptchaActivity.class);
        intent.putExtra("mobile", mobile);
        return intent;
    }

    public static void startCountdown(QPWalletRetrievePhonePwdCaptchaActivity activity) {
        activity.startCountdown();
    }

    public static void setCaptchaLength(QPWalletRetrievePhonePwdCaptchaActivity activity, int length) {
        activity.setMaxLength(length);
    }

    public static void setSmsSeq(QPWalletRetrievePhonePwdCaptchaActivity activity, String s) {
        activity.smsSeq = s;
    }

    public static void resetCountdown(QPWalletRetrievePhonePwdCaptchaActivity activity) {
        activity.resetCaptchaButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mobile = getIntent().getStringExtra("mobile");
        // Masks the middle four digits, so 12345678901 shows as 123****8901. A null number, or one
        // shorter than 11 characters, throws here.
        tipView.setText("请输入预留手机" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11) + "收到的短信校验码");
    }

    @Override
    public void requestCaptcha() {
        showProgress();
        RequestParams p = new RequestParams();
        p.put("service", "normal");
        SignedHttpRequest request = new SignedHttpRequest(this);
        request.sendRequest("https://api.wallet.example/mpack/sendSmsCode/platform/YOUR_PLATFORM_ID", p, new RetrievePwdSmsCodeHandler(this));
    }

    @Override
    public void submitCaptcha(String code) {
        // Without a stored sequence id, no request is made and the user is told to send the SMS
        // first.
        if (TextUtils.isEmpty(smsSeq)) {
            showToast(this, "请先发送短信");
        } else {
            showProgress();
            
            RequestParams p = new RequestParams();
            p.put("service", "normal");
            p.put("smscodeseq", smsSeq);
            p.put("smscode", code);
            SignedHttpRequest request = new SignedHttpRequest(QPWalletRetrievePhonePwdCaptchaActivity.this);
            request.sendRequest("https://api.wallet.example/mpack/verifySmsCode/platform/YOUR_PLATFORM_ID", p, new RetrievePhonePwdCaptchaCallback(this));
        }
    }
}
