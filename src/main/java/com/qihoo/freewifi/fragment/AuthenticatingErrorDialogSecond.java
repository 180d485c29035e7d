/*
 * Shows the connect dialog again in an error state after a failed login. It reuses the parent
 * layout, marks the password panel with an error background, clears the access point's saved
 * configuration and network id, and turns the share row into an orange error message.
 */
package com.qihoo.freewifi.fragment;

import android.text.Html;
import android.view.View;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.CustomDialog;

/**
 * 密码错误
 */
public class AuthenticatingErrorDialogSecond extends ConnectAccessPointDialog {

    public static AuthenticatingErrorDialogSecond newInstance2() {
        return new AuthenticatingErrorDialogSecond();
    }

    @Override
    protected void configureDialog(CustomDialog dialog) {
        super.configureDialog(dialog);
    }

    @Override
    protected void bindDialogContent(CustomDialog dialogView) {
        super.bindDialogContent(dialogView);
        View passwordPanel = dialogView.getCustomContent().findViewById(R.id.password_panel);
        // Padding is saved first because setting a background drawable can replace a view's
        // padding with the drawable's; it is restored right after.
        int left = passwordPanel.getPaddingLeft();
        int top = passwordPanel.getPaddingTop();
        int right = passwordPanel.getPaddingRight();
        int bottom = passwordPanel.getPaddingBottom();
        // findViewById on a view returns that view itself when its id matches, so this is the same
        // panel.
        View passport = passwordPanel.findViewById(R.id.password_panel);
        passport.setBackgroundResource(R.drawable.edit_text_bg_error);
        passwordPanel.setPadding(left, top, right, bottom);

        if (accessPoint != null) {
            accessPoint.setConfig(null);
            accessPoint.resetNetworkId();
        }
        shareLayout.setVisibility(View.VISIBLE);
        shareCheckBox.setVisibility(View.VISIBLE);
        shareCheckBox.setBackgroundDrawable(null);
        shareCheckBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pwd_left_, 0, 0, 0);
        // EAP networks report a wrong username or password; all others, including a null access
        // point, report a wrong password.
        if (accessPoint == null || accessPoint.security() != AccessPoint.SECURITY_EAP) {
            shareCheckBox.setText(Html.fromHtml("<font color=\"#FF7B05\">密码错误</font>"));
        } else {
            shareCheckBox.setText(Html.fromHtml("<font color=\"#FF7B05\">用户名或密码错误</font>"));

        }

    }

}
