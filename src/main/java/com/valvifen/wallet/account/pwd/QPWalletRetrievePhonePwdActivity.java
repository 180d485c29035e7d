/*
 * Lists the user's bound credit and debit cards so one can be picked to prove the account when the
 * phone payment password is retrieved. onCreate reads the card list from the intent and adds one
 * row per card, credit cards first. Each row gets a layout state based on its position, and the
 * first row is then clicked so a card starts selected. Static helpers let other classes read or
 * set the selected card, query the bound cards and show the rebind dialog. handleCardSelected then
 * either starts a 0.01 verification charge for the chosen card or first asks for confirmation in a
 * dialog.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.BankCardList;
import unnamed.BankCardModel;
import unnamed.BindCardClickListener;
import unnamed.CardNoFormatter;
import unnamed.ChargeOnClickListener;
import unnamed.CloseOnClickListener;
import unnamed.BindCardCancelClickListener;
import unnamed.LayoutIds;
import unnamed.RetrieveNextClickListener;
import unnamed.RetrievePhonePwdCallback;
import unnamed.StringIds;
import unnamed.UserInfoFetcher;
import unnamed.VerifyBankcardModel;
import unnamed.WidgetIds;
import unnamed.BankCardSelectListener;

public class QPWalletRetrievePhonePwdActivity extends QPWalletBaseActivity {
    /**
     * Deserialized from the "bindcard" extra. It must be present, since onCreate and
     * handleCardSelected use it without a null check.
     */
    private BankCardList bindInfo;
    /**
     * Written through setSelectedCard and read through getSelectedCard. It stays null until
     * something sets it.
     */
    private BankCardModel selectedCard;

    public static BankCardModel getSelectedCard(QPWalletRetrievePhonePwdActivity activity) {
        return activity.selectedCard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.qpwallet_activity_retrieve_phone_pwd);
        bindInfo = (BankCardList) getIntent().getSerializableExtra("bindcard");
        ((QPWalletTitleBarLayout) findViewById(WidgetIds.qpwallet_title_bar_layout)).setTitle(getString(StringIds.qpwallet_retrieve_phone_pwd_title));

        LinearLayout containerView = (LinearLayout) findViewById(WidgetIds.qpwallet_card_container);
        // One listener instance is shared by every row, and each row also stores its card as its
        // tag.
        BankCardSelectListener l = new BankCardSelectListener(this, containerView);
        // Layout states: 1 single item, 2 first, 3 middle, 4 last
        for (int i = 0; i < bindInfo.creditCards.size(); i++) {
            BankCardModel card = bindInfo.creditCards.get(i);
            QPWalletBindBankCardView v = new QPWalletBindBankCardView(this);
            v.bind(card);
            // A lone credit card with no debit cards gets state 1. Otherwise index 0 gets state 2:
            // with 1 credit and 2 debit cards, the credit row is 2 because debit rows still
            // follow.
            if (bindInfo.creditCards.size() == 1 && bindInfo.debitCards.isEmpty()) {
                v.setLayoutState(1);
            } else if (0 == i) {
                v.setLayoutState(2);
            } else if (i == bindInfo.creditCards.size() - 1 && bindInfo.debitCards.isEmpty()) {
                v.setLayoutState(4);
            } else {
                v.setLayoutState(3);
            }
            v.setOnClickListener(l);
            v.setTag(card);
            // -1 is MATCH_PARENT width, and the height is 62 dp converted to pixels.
            containerView.addView(v, new LinearLayout.LayoutParams(-1, CardNoFormatter.dipToPx(this, 62.0F)));
        }
        for (int i = 0; i < bindInfo.debitCards.size(); i++) {
            BankCardModel card = bindInfo.debitCards.get(i);
            QPWalletBindBankCardView v = new QPWalletBindBankCardView(this);
            v.bind(card);
            // Debit rows come after the credit rows, so they take state 1 or 2 only when there are
            // no credit cards. With 1 credit and 2 debit cards, debit index 0 is 3 and index 1 is
            // 4. A single debit card after credit cards is both first and last, so it gets 4.
            if (bindInfo.creditCards.isEmpty() && bindInfo.debitCards.size() == 1) {
                v.setLayoutState(1);
            } else if (bindInfo.creditCards.isEmpty() && (0 == i)) {
                v.setLayoutState(2);
            } else if (i == bindInfo.debitCards.size() - 1) {
                v.setLayoutState(4);
            } else {
                v.setLayoutState(3);
            }
            v.setOnClickListener(l);
            v.setTag(card);
            containerView.addView(v, new LinearLayout.LayoutParams(-1, CardNoFormatter.dipToPx(this, 62.0F)));
        }
        // Clicking the first row runs the shared select listener on it. With no cards, nothing is
        // clicked and no card is preselected.
        if (containerView.getChildCount() > 0) {
            containerView.getChildAt(0).performClick();
        }

        findViewById(WidgetIds.qpwallet_next_step).setOnClickListener(new RetrieveNextClickListener(this));
    }

    /**
     * Shows progress, then asks for the real-name flag, the mobile number and the bound payment
     * cards. The reply and needRebindCard go to RetrievePhonePwdCallback.
     */
    public static void queryBindCards(QPWalletBaseActivity activity, boolean needRebindCard) {
        activity.showProgress();
        RetrievePhonePwdCallback handler = new RetrievePhonePwdCallback(activity, needRebindCard);
        UserInfoFetcher fetcher = new UserInfoFetcher(activity);
        fetcher.fetchUserInfo("4", handler, "is_realname_verified", "quc_mobile", "bindpay_cards");
    }

    public static void setSelectedCard(QPWalletRetrievePhonePwdActivity activity, BankCardModel selectedCard) {
        activity.selectedCard = selectedCard;
    }

    /**
     * The message says that retrieving the password needs a card rebind plus a 0.01 yuan payment.
     * Confirm and cancel each get a listener carrying the same cancelable flag.
     */
    public static void showRebindDialog(QPWalletBaseActivity activity, boolean cancelable) {
        activity.showConfirmDialog(activity.getString(StringIds.qpwallet_dialog_title), cancelable,
                "找回密码需要重新绑定银行卡并支付0.01元，以验证账户有效性",
                activity.getString(StringIds.qpwallet_dialog_confirm), new ChargeOnClickListener(activity, cancelable),
                activity.getString(StringIds.qpwallet_dialog_cancel), new CloseOnClickListener(activity, cancelable));
    }

    public static void selectCard(QPWalletRetrievePhonePwdActivity activity, BankCardModel card) {
        activity.handleCardSelected(card);
    }

    private void handleCardSelected(BankCardModel card) {
        // The branch depends only on bindInfo.getCardCount(), not on the card passed in.
        if (bindInfo.getCardCount() > 0) {
            // Concatenation turns bindId into a String. Debit cards require card number, account
            // name, ID number and card phone; credit cards also require CVV2 and expiry.
            VerifyBankcardModel vo = new VerifyBankcardModel(card.bindId + "", 
                    card.isDebitCard() ? "cardno,accname,idno,cardphone" : "cardno,accname,idno,cardphone,cvv2,cardexpire");
            vo.bankCode = card.bankCode;
            vo.remark = card.lastFourDigits;
            QPWalletChargeActivity.chargeForFindPwd(this, vo);
        } else {
            // Here the user first confirms a 0.01 yuan payment that is credited to the balance,
            // and BindCardClickListener receives the chosen card.
            showConfirmDialog(getString(StringIds.qpwallet_dialog_title), true, "即将支付0.01元以验证账户有效性，交易成功后会充值到您的余额中", 
                    getString(StringIds.qpwallet_dialog_confirm), new BindCardClickListener(this, card), 
                    getString(StringIds.qpwallet_dialog_cancel), new BindCardCancelClickListener(this));
        }
    }
}
