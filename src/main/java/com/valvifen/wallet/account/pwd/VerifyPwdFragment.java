/*
 * Asks for the current phone payment password and checks it with the server. onCreateView wires up
 * the password input, hides the next button and clicks the input open. VerifyPwdInputListener
 * handles completed input, and verifyPassword posts the salted, encrypted password with the
 * busi_type taken from the arguments. PwdVerifyResponseHandler receives the reply. getCallback
 * exposes whatever TokenCallback was given to setCallback, and it is null before that.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

import unnamed.LayoutIds;
import unnamed.PasswordEncryptor;
import unnamed.PwdNextClickListener;
import unnamed.PwdVerifyResponseHandler;
import unnamed.RequestParams;
import unnamed.SignedHttpRequest;
import unnamed.ThrottledClickListener;
import unnamed.TokenCallback;
import unnamed.VerifyPwdInputListener;
import unnamed.WidgetIds;

public class VerifyPwdFragment extends WalletFragment {
    private QPWalletPasswordInputView passwordInput;
    private TokenCallback callback;
    /**
     * Created with the fragment and attached to the next button. The button is hidden in
     * onCreateView but keeps this listener.
     */
    private ThrottledClickListener clickListener = new PwdNextClickListener(this);

    /**
     * The arguments live in a Bundle, so they survive the fragment being recreated. type becomes
     * busi_type, and a non-empty hint replaces the tip text.
     */
    public static VerifyPwdFragment newInstance(String type, String tip) {
        VerifyPwdFragment fragment = new VerifyPwdFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("hint", tip);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Passes a null hint, so the layout's own tip text is kept.
     */
    public static VerifyPwdFragment newInstance(String type) {
        return newInstance(type, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                LayoutIds.qpwallet_fragment_verify_pwd, container, false);
        passwordInput = (QPWalletPasswordInputView) view.findViewById(WidgetIds.qpwallet_password_input);
        view.findViewById(WidgetIds.qpwallet_verify_pwd_next).setOnClickListener(clickListener);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        if (!TextUtils.isEmpty(getArguments().getString("hint"))) {
            ((TextView) view.findViewById(WidgetIds.qpwallet_tip)).setText(getArguments().getString("hint"));
        }
        passwordInput.setCompleteListener(new VerifyPwdInputListener(this, view));
        view.findViewById(WidgetIds.qpwallet_verify_pwd_next).setVisibility(View.GONE);
        // Acts as a tap on the input as soon as the view is built, since the next button is
        // hidden.
        passwordInput.performClick();
        return view;
    }

    public static QPWalletPasswordInputView getPasswordInput(VerifyPwdFragment fragment) {
        return fragment.passwordInput;
    }

    public static void verifyPasswordOf(VerifyPwdFragment fragment, String s) {
        fragment.verifyPassword(s);
    }

    public static TokenCallback getCallback(VerifyPwdFragment fragment) {
        return fragment.callback;
    }

    /**
     * Reached from outside the class only through the static verifyPasswordOf.
     */
    private void verifyPassword(String password) {
        RequestParams params = new RequestParams();
        params.put("busi_type", getArguments().getString("type"));
        // The same salt prefix as every "phonepwd" set or modified, so the server can compare them.
        params.put("yaphonepwd", PasswordEncryptor.encrypt("360pay360" + password));
        getWalletActivity().showProgress();
        SignedHttpRequest request = new SignedHttpRequest(getActivity());
        // The fragment itself and the flag true go to the response handler.
        request.sendRequest("https://api.wallet.example/mpack/verifyYaPhonePwd/platform/YOUR_PLATFORM_ID", params, new PwdVerifyResponseHandler(this, true));
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }
}
