/*
 * Hosts a new-password screen and, when a password is submitted through onPwdSubmit, turns it into
 * request parameters for one of two flows chosen by the launching intent. The phone flow, from
 * newPhoneIntent, extends the passed pairs and hands them to PaymentController with the phone
 * number. The bind flow, from newBindIntent, for bind types 1 or 2, posts the pairs with the
 * card's tokens to the confirm-bind URL through KeyedRequest. Static helpers let other classes
 * read and set withdrawMode and trigger the success and failure broadcasts.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.CardInfo;
import unnamed.DepositRecord;
import unnamed.IntentActions;
import unnamed.KeyedRequest;
import unnamed.ParcelableNameValuePair;
import unnamed.PaymentController;
import unnamed.PasswordEncryptor;
import unnamed.PwdSubmitCallback;
import unnamed.ResourceIdsA;
import unnamed.ResultKeys;
import unnamed.SetPhonePwdCallback;
import unnamed.StringRes;
import unnamed.ViewIdRes;
import unnamed.RequestParams;

public class QPWalletSetPhonePwdActivity extends QPWalletBasePayActivity implements PwdSubmitCallback {

    /**
     * Carries the phone number and the pairs that onPwdSubmit appends to; with no card extra,
     * submission takes the PaymentController branch.
     */
    public static Intent newPhoneIntent(Context context, String phoneNo, ArrayList<ParcelableNameValuePair> pairList) {
        Intent intent = new Intent(context, QPWalletSetPhonePwdActivity.class);
        intent.putExtra("phone", phoneNo);
        intent.putParcelableArrayListExtra("pair", pairList);
        return intent;
    }

    /**
     * Carries only the card, so onPwdSubmit finds no phone or pair extras and starts from an empty
     * list.
     */
    public static Intent newBindIntent(Context context, CardInfo cardInfo) {
        Intent intent = new Intent(context, QPWalletSetPhonePwdActivity.class);
        intent.putExtra("bind_bankcard_model", cardInfo);
        return intent;
    }

    @Override
    public void onPwdSubmit(String pwd) {
        // Assumes the intent has extras; both factory methods put at least one, so getExtras() is
        // non-null for intents built by them.
        CardInfo cardInfo = getIntent().getExtras().getParcelable("bind_bankcard_model");
        String phone = getIntent().getExtras().getString("phone");
        ArrayList<ParcelableNameValuePair> pairList = getIntent().getExtras().getParcelableArrayList("pair");
        // The bind intent has no "pair" extra, so the list is created here before the password
        // fields are appended.
        if (pairList == null) {
            pairList = new ArrayList<ParcelableNameValuePair>();
        }

        // The fixed prefix is joined to the password before encryption, so "phonepwd" differs from
        // "phonepwd_orig", which encrypts the bare password; both go into the same request.
        String salt = "360pay360" + pwd;
        pairList.add(new ParcelableNameValuePair("phonepwd", PasswordEncryptor.encrypt(salt)));
        pairList.add(new ParcelableNameValuePair("phonepwd_orig", PasswordEncryptor.encrypt(pwd)));

        // Only bind types 1 and 2 reach the confirm-bind request, marked with type "set"; a card
        // with any other type, or no card, goes to PaymentController, where phone is null in the
        // bind flow.
        if (cardInfo != null && (cardInfo.bindType == 1 || cardInfo.bindType == 2)) {
            pairList.add(new ParcelableNameValuePair("phonepwd_type", "set"));
            submitPhonePwd(pairList, cardInfo);
        } else {
            new PaymentController(this, phone).submitParams(pairList);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.resIdV);
        ((QPWalletTitleBarLayout) findViewById(ViewIdRes.widgetId92)).setTitle(getString(StringRes.stringIdTitle));
        // The password entry UI is a NewPwdFragment placed into the container, replacing whatever
        // it held.
        getSupportFragmentManager().beginTransaction().replace(ViewIdRes.widgetId27, new NewPwdFragment()).commit();
    }


    /**
     * Read only by showWithdrawResult and written only through setWithdrawMode; it starts at 0, so
     * the result screen stays closed until it is set to 2.
     */
    private int withdrawMode;

    /**
     * Every pair becomes a parameter, then the card's SMS-code token and token are added when a
     * card is present, plus a millisecond timestamp; progress is shown before the request and
     * SetPhonePwdCallback receives the card to handle the reply.
     */
    private void submitPhonePwd(ArrayList<ParcelableNameValuePair> list, CardInfo bankCardModel) {
        RequestParams params = new RequestParams();
        for (ParcelableNameValuePair pair : list) {
            params.put(pair.name, pair.value);
        }
        if (bankCardModel != null) {
            params.put("smscode_token", bankCardModel.smsCodeToken);
            params.put("token", bankCardModel.token);
        }
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        
        showProgress();
        new KeyedRequest(this).send(ApiUrls.confirmBindCardUrl, params, new SetPhonePwdCallback(this, bankCardModel));
    }
    
    /**
     * The success broadcast on the withdraw action is sent in every mode; only mode 2 also opens
     * the withdraw result screen for the record and broadcasts the balance action.
     */
    private void showWithdrawResult(DepositRecord depositRecord) {
        Intent depositResultIntent = new Intent(IntentActions.withdrawAction);
        depositResultIntent.putExtra(ResultKeys.KEY_SUCCESS, true);
        sendBroadcast(depositResultIntent);
        
        if (withdrawMode == 2) {
            startActivity(QPWalletWithdrawResultActivity.newIntent(this, depositRecord));
            
            Intent accountIntent = new Intent(IntentActions.balanceAction);
            sendBroadcast(accountIntent);
        }
    }
    
    /**
     * The failure broadcast uses the same action as success, told apart by the success flag, and
     * carries the message for receivers to show.
     */
    private void broadcastFailure(String msg) {
        Intent intent = new Intent(IntentActions.withdrawAction);
        intent.putExtra(ResultKeys.KEY_SUCCESS, false);
        intent.putExtra(ResultKeys.KEY_ERROR_MSG, msg);
        sendBroadcast(intent);
    }

    /**
     * These static accessors are the only way code outside the class reaches withdrawMode and the
     * private broadcast methods.
     */
    public static int getWithdrawMode(QPWalletSetPhonePwdActivity activity) {
        return activity.withdrawMode;
    }
    
    public static void setWithdrawMode(QPWalletSetPhonePwdActivity activity, int withdrawMode){
        activity.withdrawMode = withdrawMode;
    }
    
    public static void showWithdrawResultFor(QPWalletSetPhonePwdActivity activity, DepositRecord record) {
        activity.showWithdrawResult(record);
    }
    
    public static void broadcastFailureFor(QPWalletSetPhonePwdActivity activity, String msg) {
        activity.broadcastFailure(msg);
    }
}
