/*
 * Stand-in for the outside accounts SDK's "register by e-mail" form (no public package). The
 * obfuscated statics are the accessors the SDK's listeners call.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.EmailResult;
import unnamed.ResponseData;

public class RegisterEmailView extends RegisterBaseView {

    private final EmailInputView emailInput;
    private final EditText passwordEdit;
    private final EditText captchaEdit;

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emailInput = new EmailInputView(context);
        emailInput.setHint("邮箱");
        addView(emailInput);
        passwordEdit = addField("密码");
        captchaEdit = addField("验证码");
        captchaEdit.setVisibility(View.GONE);
    }

    public static EditText a(RegisterEmailView view) {
        return view.passwordEdit;
    }

    public static Context b(RegisterEmailView view) {
        return view.context;
    }

    /** Submits the form. */
    public static void c(RegisterEmailView view) {
        view.setLoading(true);
    }

    public static EmailInputView d(RegisterEmailView view) {
        return view.emailInput;
    }

    public static void a(RegisterEmailView view, boolean loading) {
        view.setLoading(loading);
    }

    public static void b(RegisterEmailView view, boolean loading) {
        view.setLoading(loading);
    }

    /** Registered. */
    public static void a(RegisterEmailView view, ResponseData data) {
        view.setVisibility(View.GONE);
    }

    public static void a(RegisterEmailView view, int errorNo, int errorQ, String errorMsg) {
        view.showError(2, errorNo, errorQ, errorMsg);
    }

    /** Address checked: a registered address cannot be used again. */
    public static void a(RegisterEmailView view, EmailResult result) {
        if (result != null && result.registered) {
            Toast.makeText(view.context, "该邮箱已注册", Toast.LENGTH_SHORT).show();
        }
    }

    public static void a(RegisterEmailView view, int errorNo) {
        view.showError(2, errorNo, 0, null);
    }

    /** Shows the captcha field. */
    public static void h(RegisterEmailView view) {
        view.captchaEdit.setVisibility(View.VISIBLE);
    }

    /** Waiting for the e-mail activation. */
    public static void i(RegisterEmailView view) {
        Toast.makeText(view.context, "请到邮箱中激活帐号", Toast.LENGTH_SHORT).show();
    }

    /** Closes the captcha dialog. */
    public void b() {
        setLoading(false);
    }
}
