/*
 * Collects a user name and ID number, validates them, and sends them as a signed request for
 * real-name verification. onCreate wires both inputs with hints, tags and validators and attaches
 * the submit and back listeners. submitAuth later uses those tags as the request keys, so it only
 * works after onCreate has run. A first back-key press is turned into a quit-payment confirmation
 * instead of closing the screen.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.WidgetIds;
import unnamed.ResourceIdsA;
import unnamed.StringIds;
import unnamed.SignedHttpRequest;
import unnamed.AuthClickListener;
import unnamed.CardCheckCallback;
import unnamed.IdNumberValidator;
import unnamed.NotEmptyValidator;
import unnamed.AuthBackClickListener;
import unnamed.InvalidStateException;
import unnamed.RequestParams;

/**
 * 实名认证输入界面
 */
public class QPWalletAuthActivity extends QPWalletBasePayActivity {
    private QPWalletEditText usernameEdit;
    private QPWalletEditText idNoEdit;

    /**
     * Static entry point that lets other classes run the private submit step on a given activity
     * instance.
     */
    public static void startVerify(QPWalletAuthActivity activity) {
        activity.submitAuth();
    }

    /**
     * Reads each field through its validator; any exception ends the call before the progress
     * indicator or the request, so nothing is sent when either field fails.
     */
    private void submitAuth() {
        RequestParams params = new RequestParams();
        try {
            params.put((String) usernameEdit.getTag(), usernameEdit.getValidatedText());
            params.put((String) idNoEdit.getTag(), idNoEdit.getValidatedText());
        } catch (InvalidStateException e) {
            return;
        } catch (Exception e) {
            return;
        }
        // Progress is shown only once both values passed validation.
        showProgress();
        SignedHttpRequest request = new SignedHttpRequest(this);
        CardCheckCallback callback = new CardCheckCallback(QPWalletAuthActivity.this, this);
        request.sendRequest("https://api.wallet.example/mpack/verifyRealName/platform/PLATFORM_ID_PLACEHOLDER",
                params, callback);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed; key repeats and other keys return false and
        // fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmQuitPay();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.qpay_wallet_auth_activity);
        QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(WidgetIds.title_bar);
        titleBar.setTitle(getString(StringIds.qpay_wallet_auth_input_title));
        titleBar.setBackListener(new AuthClickListener(this));

        usernameEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_auth_usernameEdit);
        idNoEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_auth_IDNoEdit);

        usernameEdit.getInputView().setHint(StringIds.qpay_wallet_auth_input_username_hint);
        idNoEdit.getInputView().setHint(StringIds.qpay_wallet_auth_input_idno_hint);
        usernameEdit.hideLabel();
        idNoEdit.hideLabel();
        // These tags become the parameter names in submitAuth, for example username=<entered
        // name>.
        usernameEdit.setTag("username");
        idNoEdit.setTag("idno");
        // The name only has to be non-empty, while the ID field gets its own ID-number validator.
        usernameEdit.setValidator(new NotEmptyValidator(this));
        idNoEdit.setValidator(new IdNumberValidator(this));

        findViewById(WidgetIds.qpay_auth_input_btn).setOnClickListener(new AuthBackClickListener(this));
    }
}
