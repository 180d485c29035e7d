/*
 * Stand-in for the outside accounts SDK's "SMS code with picture captcha" form (no public package).
 * The obfuscated statics are the accessors the SDK's listeners call.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import unnamed.ResponseData;

public class RegisterDownSmsCaptchaView extends RegisterBaseView {

    private final EditText codeEdit;
    private final EditText captchaEdit;
    private final Button clearButton;

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeEdit = addField("短信验证码");
        captchaEdit = addField("图片验证码");
        clearButton = new Button(context);
        clearButton.setText("清除");
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEdit.setText("");
            }
        });
        addView(clearButton);
    }

    public static Context a(RegisterDownSmsCaptchaView view) {
        return view.context;
    }

    public static EditText b(RegisterDownSmsCaptchaView view) {
        return view.codeEdit;
    }

    /** Submits the code. */
    public static void c(RegisterDownSmsCaptchaView view) {
        view.setLoading(true);
    }

    public static View d(RegisterDownSmsCaptchaView view) {
        return view.clearButton;
    }

    /** Asks for a new captcha: the field is cleared. */
    public static void e(RegisterDownSmsCaptchaView view) {
        view.captchaEdit.setText("");
    }

    public static EditText f(RegisterDownSmsCaptchaView view) {
        return view.captchaEdit;
    }

    public static void a(RegisterDownSmsCaptchaView view, boolean loading) {
        view.setLoading(loading);
    }

    public static void b(RegisterDownSmsCaptchaView view, boolean loading) {
        view.setLoading(loading);
    }

    /** Registered. */
    public static void a(RegisterDownSmsCaptchaView view, ResponseData data) {
        view.setVisibility(View.GONE);
    }

    public static void a(RegisterDownSmsCaptchaView view, int errorNo, int errorQ, String errorMsg) {
        view.showError(1, errorNo, errorQ, errorMsg);
    }

    public static void b(RegisterDownSmsCaptchaView view, int errorNo, int errorQ, String errorMsg) {
        view.showError(3, errorNo, errorQ, errorMsg);
    }

    /** Closes the captcha dialog. */
    public void b() {
        setLoading(false);
    }
}
