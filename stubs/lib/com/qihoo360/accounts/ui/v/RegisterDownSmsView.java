/*
 * Stand-in for the outside accounts SDK's "register by phone and SMS code" form (no public package).
 * The obfuscated statics are the accessors the SDK's listeners call.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.ResponseData;

public class RegisterDownSmsView extends RegisterBaseView {

    private final EditText phoneEdit;
    private final EditText codeEdit;

    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneEdit = addField("手机号");
        codeEdit = addField("短信验证码");
    }

    public static Context a(RegisterDownSmsView view) {
        return view.context;
    }

    public static EditText b(RegisterDownSmsView view) {
        return view.phoneEdit;
    }

    /** Submits the form. */
    public static void c(RegisterDownSmsView view) {
        view.setLoading(true);
    }

    public static EditText d(RegisterDownSmsView view) {
        return view.codeEdit;
    }

    public static void a(RegisterDownSmsView view, boolean loading) {
        view.setLoading(loading);
    }

    /** Registered. */
    public static void a(RegisterDownSmsView view, ResponseData data) {
        view.setVisibility(View.GONE);
    }

    public static void a(RegisterDownSmsView view, int errorNo, int errorQ, String errorMsg) {
        view.showError(1, errorNo, errorQ, errorMsg);
    }

    /** The SMS code was sent (or failed): the code field takes the focus. */
    public static void g(RegisterDownSmsView view) {
        view.codeEdit.requestFocus();
        Toast.makeText(view.context, "验证码已发送", Toast.LENGTH_SHORT).show();
    }

    /** Closes the captcha dialog. */
    public void e() {
        setLoading(false);
    }
}
