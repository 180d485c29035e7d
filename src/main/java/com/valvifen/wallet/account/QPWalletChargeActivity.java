/*
 * Lets the user top up the wallet balance, and exposes static entry points that other screens use
 * to start a charge. submitCharge shows progress, builds request parameters with the amount and an
 * RSA-encrypted one-time key, and sends them through a signed request. The plain key goes to the
 * response handler, which uses it to read the encrypted reply and then calls the given callback.
 * The password-recovery and personal top-up entry points differ only in the amount and callback
 * they pass. Static getters give helper classes access to this activity's input field, task and
 * listener.
 */
package com.valvifen.wallet.account;

import android.os.Bundle;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import java.security.SecureRandom;

import unnamed.ChargeResultCallback;
import unnamed.CardNoFormatter;
import unnamed.EncryptedResponseConnection;
import unnamed.WalletMd5Util;
import unnamed.PayCallback;
import unnamed.PayStateListener;
import unnamed.PayStateReceiverManager;
import unnamed.PayWithParamsCallback;
import unnamed.PersonChargeClickListener;
import unnamed.RequestParams;
import unnamed.ResourceIdsA;
import unnamed.ChargeTokenCallback;
import unnamed.SignedHttpRequest;
import unnamed.StringIds;
import unnamed.VerifyBankcardModel;
import unnamed.WidgetIds;

public class QPWalletChargeActivity extends QPWalletBaseActivity {

    private QPWalletEditText amountInput;

    private PayStateReceiverManager chargeTask;
    /**
     * Created when the instance is built, so it exists before onCreate runs.
     */
    private PayStateListener        chargeListener = new ChargeResultCallback(this) ;

    public static void chargeForFindPwd(QPWalletBaseActivity activity, VerifyBankcardModel verifyBankcardModel) {
        // Recovery always charges the fixed amount "1", and hands the bank-card model to its
        // callback.
        submitCharge(activity, "1", "find_pwd", new PayWithParamsCallback(activity, verifyBankcardModel));
    }

    public static void submitCharge(QPWalletBaseActivity activity, String amount, String fromScene, ChargeTokenCallback callback)
    {
        // The progress dialog opens before the request goes out; nothing in this class dismisses
        // it.
        activity.showProgress();

        RequestParams params = new RequestParams();
        params.put("amount", amount);

        // Session key for the response; sent RSA-encrypted with the server's public key
        String timestamp = "BanlanceCharge" + System.currentTimeMillis() + new SecureRandom().nextLong();
        // The label, current time and a random long are hashed together, so each call gets a
        // different key. The same plain key is also handed to EncryptedResponseConnection below,
        // while the parameters carry only the encrypted copy.
        String key = WalletMd5Util.md5(timestamp);

        // The setting wallet.charge.public_key points the charge at another server's key.
        String endKey = String.valueOf(CardNoFormatter.encryptWithPublicKey(key, System.getProperty(
                "wallet.charge.public_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCukiE/JWhC9086Ap3wXWB4PNwp\r"
                        + "FwPkSwngOyEsKehKRth1ptio3PKWEchmjBjUAcwHOgGUelxAIWqw+rpi76ZEYqSd\r"
                        + "6Kgb5EXEIlkrzL1p/AZtDSScfZFaP2SfbO0E1eaexgCPfeXO42uPmUjPi/MEXwiy\r"
                        + "9PAvIJUY7jAzGNKKZwIDAQAB")));
        params.put("encrypt_key", endKey);

        String url = "https://api.wallet.example/mpack/charge/platform/56162BF599317";

        SignedHttpRequest signedHttpRequest = new SignedHttpRequest(activity);

        // The request is signed and sent; the reply is decrypted with the key before the callback
        // sees it.
        signedHttpRequest.request(url, params, new EncryptedResponseConnection(activity, key, callback));
    }

    public static void chargeForPerson(QPWalletBaseActivity activity, String amount, boolean showErrorPage, int refPayType) {
        // The amount comes from the caller; showErrorPage and refPayType are passed on to
        // PayCallback.
        submitCharge(activity, amount, "person", new PayCallback(showErrorPage, activity, refPayType));
    }

    public static QPWalletEditText getAmountInput(QPWalletChargeActivity chargeActivity) {
        return chargeActivity.amountInput;
    }
    public static PayStateReceiverManager getChargeTask(QPWalletChargeActivity chargeActivity) {
        return chargeActivity.chargeTask;
    }
    public static PayStateListener getChargeListener(QPWalletChargeActivity chargeActivity) {
        return chargeActivity.chargeListener;
    }

    private void initViews() {
        setContentView(ResourceIdsA.resIdJ);

        QPWalletTitleBarLayout layout = findViewById(WidgetIds.widgetId92);
        layout.setTitle(getString(StringIds.stringIdI));
        amountInput = findViewById(WidgetIds.widgetId70);
        amountInput.setLabelRes(StringIds.stringIdJ);
        amountInput.setHint("请输入金额");

        // This click handler runs only after onCreate returns, by which time chargeTask has been
        // created.
        findViewById(WidgetIds.widgetId4).setOnClickListener(new PersonChargeClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Built after initViews, so the layout is already in place when the task is created with
        // this activity.
        chargeTask = new PayStateReceiverManager(this);
    }
}
