/*
 * Shows a withdrawal form that collects identity, phone, card and amount fields, with the set
 * shown depending on the user's verification status. onCreate unpacks the withdrawal info, the
 * verification status and the last deposit record from the fragment arguments. onCreateView wires
 * labels, hints, tags and validators, then calls setupFields, which fills fieldList in display
 * order. The submit listener in another package reaches fieldList and the models through the
 * static accessors.
 */
package com.valvifen.wallet.account.withdraw;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountValidator;
import unnamed.ButtonDrawables;
import unnamed.CardNoFormatter;
import unnamed.AgreementCheckedListener;
import unnamed.ColorIds;
import unnamed.DepositTipModel;
import unnamed.DimenIds;
import unnamed.LastDepositCardModel;
import unnamed.LayoutIds;
import unnamed.NotEmptyValidator;
import unnamed.PhoneNumberValidator;
import unnamed.RealNameModel;
import unnamed.StringIds;
import unnamed.SubmitWithdrawClickListener;
import unnamed.ThrottledClickListener;
import unnamed.IdNumberValidator;
import unnamed.ViewIds;
import unnamed.WithdrawHelpClickListener;

public class WithdrawFormFragment extends WalletFragment {

    private QPWalletEditText nameEdit;

    private QPWalletEditText idNoEdit;

    private TextView titleText;

    private QPWalletEditText phoneEdit;

    private QPWalletEditText cardNoEdit;

    private QPWalletEditText amountEdit;

    private CheckBox agreeCheck;

    private DepositTipModel withdrawInfo;

    private RealNameModel bindCardStatus;

    private LastDepositCardModel withdrawRecord;

    /**
     * The list holds only the inputs that take part in submission. It is filled once by
     * setupFields, so calling that method again would add duplicates.
     */
    private List fieldList = new ArrayList();

    private ThrottledClickListener submitListener = new SubmitWithdrawClickListener(this);

    /**
     * The static accessors expose private state to the submit listener, which lives in another
     * package.
     */
    public static List getFieldList(WithdrawFormFragment fragment) {
        return fragment.fieldList;
    }

    public static QPWalletEditText getCardNoEdit(WithdrawFormFragment fragment) {
        return fragment.cardNoEdit;
    }

    public static LastDepositCardModel getWithdrawRecord(WithdrawFormFragment fragment) {
        return fragment.withdrawRecord;
    }

    public static RealNameModel getBindCardStatus(WithdrawFormFragment fragment) {
        return fragment.bindCardStatus;
    }

    public static DepositTipModel getWithdrawInfo(WithdrawFormFragment fragment) {
        return fragment.withdrawInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        withdrawInfo = (DepositTipModel) this.getArguments().getSerializable("withdraw");
        bindCardStatus = (RealNameModel) this.getArguments().getSerializable("bindcard");
        // All three keys must be present in the arguments, since setupFields dereferences
        // bindCardStatus and, for verified users, withdrawRecord.
        withdrawRecord = (LastDepositCardModel) this.getArguments().getSerializable("record");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout params on the layout's root element are not
        // resolved against a parent container.
        View view = inflater.inflate(LayoutIds.qp_fragment_withdraw_new, null);

        titleText = (TextView) view.findViewById(ViewIds.txt_withdraw_title);
        nameEdit = (QPWalletEditText) view.findViewById(ViewIds.name_layout);
        idNoEdit = (QPWalletEditText) view.findViewById(ViewIds.idno_layout);
        phoneEdit = (QPWalletEditText) view.findViewById(ViewIds.phone_layout);
        cardNoEdit = (QPWalletEditText) view.findViewById(ViewIds.card_layout);
        amountEdit = (QPWalletEditText) view.findViewById(ViewIds.amount_layout);
        agreeCheck = (CheckBox) view.findViewById(ViewIds.chk_agree);

        int width = this.getResources().getDimensionPixelSize(DimenIds.common_custom_checkbox_size_large);
        int height = this.getResources().getDimensionPixelSize(DimenIds.common_custom_checkbox_border_large);
        int strokeLarge = width / 10;
        int padding = width / 10;
        Drawable drawable = ButtonDrawables.createCheckboxDrawable(width, height, strokeLarge, padding, this.getResources().getColor(ColorIds.common_color_3));
        agreeCheck.setBackgroundDrawable(drawable);

        if (TextUtils.isEmpty(withdrawInfo.tip)) {
            view.findViewById(ViewIds.txt_tips).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ViewIds.txt_tips)).setText(withdrawInfo.tip);
        }

        nameEdit.getInputView().setHint(StringIds.qp_wallet_withdraw_name);
        idNoEdit.getInputView().setHint(StringIds.qp_wallet_withdraw_idno);
        phoneEdit.getInputView().setHint(StringIds.qp_wallet_phone);
        cardNoEdit.getInputView().setHint(StringIds.qp_wallet_withdraw_card);
        amountEdit.getInputView().setHint(StringIds.qp_wallet_withdraw_amount);

        nameEdit.setLabel("真实姓名");
        idNoEdit.setLabel("身份证号");
        cardNoEdit.setLabel("银行卡号");
        phoneEdit.setLabel("手机号");
        amountEdit.setLabel("提现金额");

        // Each input carries a fixed string key as its tag. The tag stays with the view when it is
        // placed in fieldList.
        nameEdit.setTag("username");
        idNoEdit.setTag("idno");
        cardNoEdit.setTag("cardno");
        phoneEdit.setTag("cardphone");
        amountEdit.setTag("amount");

        // The card number field is the only one left without a validator here.
        nameEdit.setValidator(new NotEmptyValidator(this.getActivity()));
        idNoEdit.setValidator(new IdNumberValidator(this.getActivity()));
        phoneEdit.setValidator(new PhoneNumberValidator(this.getActivity()));
        amountEdit.setValidator(new AmountValidator(this.getActivity()));

        // This replaces the resource hint set on the amount field a few lines above. The user sees
        // the formatted balance instead.
        amountEdit.getInputView().setHint("当前余额 " + QPWalletUtil.formatAmount(withdrawInfo.balance) + " 元");

        Button btnWithdrawSubmit = (Button) view.findViewById(ViewIds.btn_withdraw_submit);
        btnWithdrawSubmit.setOnClickListener(submitListener);

        agreeCheck.setOnCheckedChangeListener(new AgreementCheckedListener(this, btnWithdrawSubmit));

        // This must run after the views are looked up, because it writes to titleText and the edit
        // fields.
        setupFields();

        TextView helpView = (TextView) view.findViewById(ViewIds.txt_withdraw_help);
        helpView.setOnClickListener(new WithdrawHelpClickListener(this));
        SpannableStringBuilder builder = new SpannableStringBuilder(helpView.getText());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(ColorIds.common_color_3));
        builder.setSpan(blueSpan, 0, helpView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan greenSpan = new ForegroundColorSpan(this.getResources().getColor(ColorIds.common_color_1));
        builder.setSpan(greenSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helpView.setText(builder);

        return view;
    }

    // Verified users get their name prefilled and skip the id number field
    private void setupFields() {
        // Unverified users see a red 13sp notice and must fill all five fields, so all five go
        // into fieldList.
        if (!bindCardStatus.verified) {

            titleText.setText(StringIds.qp_wallet_withdraw_notice);
            titleText.setTextColor(Color.RED);
            titleText.setTextSize(13f);

            fieldList.add(nameEdit);
            fieldList.add(idNoEdit);
            fieldList.add(phoneEdit);
            fieldList.add(cardNoEdit);
            fieldList.add(amountEdit);

        } else if (bindCardStatus.verified) {

            titleText.setText(StringIds.qp_wallet_withdraw_submit);
            titleText.setTextColor(this.getResources().getColor(ColorIds.common_color_11));

            // The name stays visible but disabled and is left out of fieldList, while the card
            // number is prefilled from the last deposit card in formatted form. Only phone, card
            // and amount are collected.
            idNoEdit.setVisibility(View.GONE);
            nameEdit.getInputView().setText(bindCardStatus.realName);
            nameEdit.getInputView().setEnabled(false);
            cardNoEdit.getInputView().setText(CardNoFormatter.formatCardNo(withdrawRecord.lastDepositCard));

            fieldList.add(phoneEdit);
            fieldList.add(cardNoEdit);
            fieldList.add(amountEdit);
        }
    }

}
