/*
 * Collects a new password in two passes on one input view. updateStep(1) shows the entry title,
 * clears the input and any stored first entry, and hides the confirm button. Any other step shows
 * the confirmation title and the button but keeps the stored value. The input's completion
 * listener and the confirm button's click listener are separate objects built with this fragment.
 * The public static accessors let such classes read and set the stored password, call updateStep
 * and the digit check, and reach the input and button.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

import unnamed.CardNoFormatter;
import unnamed.LayoutIds;
import unnamed.PwdButtonClickTask;
import unnamed.PwdConfirmClickListener;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.WidgetIds;

public class NewPwdFragment extends WalletFragment {
    private TextView titleView;
    private QPWalletPasswordInputView passwordInput;
    private Button confirmButton;
    private String password;
    /**
     * Created with the fragment, before any view exists, and attached to the confirm view in
     * onCreateView.
     */
    private ThrottledClickListener clickListener = new PwdConfirmClickListener(this);

    public static QPWalletPasswordInputView getPasswordInput(NewPwdFragment fragment) {
        return fragment.passwordInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.qpwallet_fragment_new_pwd, container, false);
        passwordInput = (QPWalletPasswordInputView) view.findViewById(WidgetIds.qpwallet_new_pwd_input);
        titleView = (TextView) view.findViewById(WidgetIds.qpwallet_new_pwd_title);
        view.findViewById(WidgetIds.qpwallet_confirm).setOnClickListener(clickListener);
        // The same view that just received clickListener; kept so updateStep can show or hide it.
        confirmButton = (Button) view.findViewById(WidgetIds.qpwallet_confirm);
        passwordInput.setCompleteListener(new PwdButtonClickTask(this, view));
        // Must run after all three view fields are assigned, since updateStep dereferences each of
        // them.
        updateStep(1);
        return view;
    }

    private void updateStep(int step) {
        if (step == 1) {
            titleView.setText(StringIds.qpwallet_input_new_pwd);
            // Returning to step 1 discards any first entry stored through setPassword.
            password = null;
            passwordInput.setText(null);
            confirmButton.setVisibility(View.GONE);
            // Simulates a tap on the freshly cleared input, as step 2 also does.
            passwordInput.performClick();
        } else {
            titleView.setText(StringIds.qpwallet_confirm_new_pwd);
            passwordInput.setText(null);
            confirmButton.setVisibility(View.VISIBLE);
            passwordInput.performClick();
        }
    }

    public static void updateStepOf(NewPwdFragment fragment, int i) {
        fragment.updateStep(i);
    }

    public static boolean checkPassword(NewPwdFragment fragment, String s) {
        return fragment.isValidPassword(s);
    }

    /**
     * True only when both CardNoFormatter checks return false for the string.
     */
    private boolean isValidPassword(String password) {
        return !CardNoFormatter.isSequentialDigits(password) && !CardNoFormatter.isRepeatedDigits(password);
    }

    public static String getPassword(NewPwdFragment fragment) {
        return fragment.password;
    }

    public static void setPassword(NewPwdFragment fragment, String s) {
        fragment.password = s;
    }

    public static Button getConfirmButton(NewPwdFragment fragment) {
        return fragment.confirmButton;
    }
}
