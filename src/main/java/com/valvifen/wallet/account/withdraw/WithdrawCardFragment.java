/*
 * Shows a withdrawal screen that pays out to an already bound bank card, or sends the user off to
 * bind one when none is bound. newInstance packs the withdrawal info and card list into the
 * fragment arguments, onCreate unpacks them, and onCreateView wires the views to listener classes
 * from another package. Those listeners reach private state through the static accessors. After a
 * token arrives in onTokenVerified, the fragment either opens the bind-card flow or calls
 * submitWithdraw. submitWithdraw reads the chosen card back from the tag of bindCardView.
 */
package com.valvifen.wallet.account.withdraw;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletEditText;

import unnamed.AgreementCheckedListener;
import unnamed.BankCardList;
import unnamed.BankCardModel;
import unnamed.BankCardSelectDialog;
import unnamed.ButtonDrawables;
import unnamed.CardSelectClickListener;
import unnamed.ColorIds;
import unnamed.DepositTipModel;
import unnamed.DimenIds;
import unnamed.InvalidStateException;
import unnamed.LayoutIds;
import unnamed.RequestParams;
import unnamed.SignedHttpRequest;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.TokenCallback;
import unnamed.ViewIds;
import unnamed.WithdrawHelpClickListener;
import unnamed.WithdrawNextClickListener;
import unnamed.WithdrawPerformClickListener;
import unnamed.WithdrawResponseCallback;
import unnamed.WithdrawSubmitClickListener;

public class WithdrawCardFragment extends WalletFragment implements TokenCallback {

    private QPWalletBindBankCardView bindCardView;

    private RelativeLayout bindCardEmptyLayout;

    private TextView bankNameText;

    private QPWalletEditText amountEdit;

    private TextView tipText;

    private ImageView arrowIcon;

    private DepositTipModel withdrawInfo;

    private BankCardList bindCardList;

    private CheckBox agreeCheck;

    private QPWalletWithdrawActivity withdrawActivity;

    private BankCardSelectDialog loadingDialog;

    private ThrottledClickListener submitListener = new WithdrawSubmitClickListener(this);

    private ThrottledClickListener bindCardClickListener = new WithdrawPerformClickListener(this);

    /**
     * The keys "withdraw" and "bindcard" must match the ones onCreate reads. Storing the models as
     * arguments keeps them across fragment recreation.
     */
    public static WithdrawCardFragment newInstance(DepositTipModel withdrawInfo, BankCardList cardlist) {
        WithdrawCardFragment fragment = new WithdrawCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdraw", withdrawInfo);
        bundle.putSerializable("bindcard", cardlist);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The static accessors give the listener and callback classes in the other package access to
     * private fields and to showBindCard. Those classes live outside this package.
     */
    public static BankCardList getBindCardList(WithdrawCardFragment fragment) {
        return fragment.bindCardList;
    }

    public static void updateBindCard(WithdrawCardFragment fragment, BankCardModel card) {
        fragment.showBindCard(card);
    }

    public static QPWalletWithdrawActivity getWithdrawActivity(WithdrawCardFragment fragment) {
        return fragment.withdrawActivity;
    }

    public static QPWalletEditText getAmountEdit(WithdrawCardFragment fragment) {
        return fragment.amountEdit;
    }

    public static DepositTipModel getWithdrawInfo(WithdrawCardFragment fragment) {
        return fragment.withdrawInfo;
    }

    public static RelativeLayout getBindCardEmptyLayout(WithdrawCardFragment fragment) {
        return fragment.bindCardEmptyLayout;
    }

    public static BankCardSelectDialog getLoadingDialog(WithdrawCardFragment fragment) {
        return fragment.loadingDialog;
    }

    public static QPWalletBindBankCardView getBindCardView(WithdrawCardFragment fragment) {
        return fragment.bindCardView;
    }

    public static TextView getTipText(WithdrawCardFragment fragment) {
        return fragment.tipText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads assume the fragment was built through newInstance; otherwise getArguments()
        // returns null.
        withdrawInfo = (DepositTipModel) this.getArguments().getSerializable("withdraw");
        bindCardList = (BankCardList) this.getArguments().getSerializable("bindcard");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.qp_fragment_withdraw_card, container, false);

        // The cast requires the host activity to be a QPWalletWithdrawActivity, or it throws
        // ClassCastException.
        withdrawActivity = (QPWalletWithdrawActivity) this.getActivity();
        bindCardView = (QPWalletBindBankCardView) view.findViewById(ViewIds.bind_card_layout);
        bindCardEmptyLayout = (RelativeLayout) view.findViewById(ViewIds.withdraw_empty_layout);
        amountEdit = (QPWalletEditText) view.findViewById(ViewIds.amount_layout);
        bankNameText = (TextView) view.findViewById(ViewIds.txt_bank_name);
        tipText = (TextView) view.findViewById(ViewIds.txt_tips);
        arrowIcon=(ImageView)view.findViewById(ViewIds.brand_card_arrow);
        agreeCheck = (CheckBox) view.findViewById(ViewIds.chk_agree);

        int width = this.getResources().getDimensionPixelSize(DimenIds.common_custom_checkbox_size_large);
        int height = this.getResources().getDimensionPixelSize(DimenIds.common_custom_checkbox_border_large);
        // Stroke and padding are both a tenth of the checkbox size, e.g. a 40 px box gets 4 px
        // each. Integer division rounds down.
        int strokeLarge = width / 10;
        int padding = width / 10;
        Drawable drawable = ButtonDrawables.createCheckboxDrawable(width, height, strokeLarge, padding, this.getResources()
                .getColor(ColorIds.common_color_3));
        agreeCheck.setBackgroundDrawable(drawable);

        // An empty tip hides the bank name line instead of leaving it blank.
        if (TextUtils.isEmpty(withdrawInfo.tip)) {
            view.findViewById(ViewIds.txt_bank_name).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ViewIds.txt_bank_name)).setText(withdrawInfo.tip);
        }

        amountEdit.setLabelRes(StringIds.qp_wallet_withdraw_amount);
        amountEdit.getInputView().setHint("可提现余额：" + QPWalletUtil.formatAmount(withdrawInfo.balance) + "元");

        Button btnWithdrawSubmit = (Button) view.findViewById(ViewIds.btn_withdraw_submit);
        btnWithdrawSubmit.setOnClickListener(submitListener);

        // The agreement listener is handed the submit button so that checkbox changes can act on
        // it.
        agreeCheck.setOnCheckedChangeListener(new AgreementCheckedListener(this, btnWithdrawSubmit));

        // The empty layout is shown only when no credit card is bound. The arrow icon is hidden
        // with it because there is nothing to pick.
        if (bindCardList.creditCards.isEmpty()) {
            bindCardEmptyLayout.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(withdrawActivity.getAccount().bindCardTip)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(withdrawActivity.getAccount().bindCardTip);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(0xe5, 0x2e, 0x27));
                // The red span covers the whole tip. SPAN_EXCLUSIVE_INCLUSIVE means text appended
                // at the end would also be red.
                builder.setSpan(redSpan, 0, withdrawActivity.getAccount().bindCardTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(builder);
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else {
            bindCardView.setVisibility(View.VISIBLE);
            // The first bound card is preselected. get(0) is reached only when the list is
            // non-empty.
            showBindCard(bindCardList.creditCards.get(0));
            bindCardView.setLayoutState(1);
            bindCardView.setActionState(1);
            bindCardView.setOnClickListener(bindCardClickListener);
        }

        bindCardEmptyLayout.setOnClickListener(new CardSelectClickListener(this));

        // A view keeps a single click listener, so this call replaces any listener set on
        // bindCardView in the branch above.
        bindCardView.setOnClickListener(new WithdrawNextClickListener(this));

        TextView helpView = (TextView) view.findViewById(ViewIds.txt_withdraw_help);
        helpView.setOnClickListener(new WithdrawHelpClickListener(this));
        SpannableStringBuilder helpBuilder = new SpannableStringBuilder(helpView.getText());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(ColorIds.common_color_3));
        helpBuilder.setSpan(blueSpan, 0, helpView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan greenSpan = new ForegroundColorSpan(this.getResources().getColor(ColorIds.common_color_1));
        // This is added after the full-length blue span, so the first two characters draw green
        // and the rest blue. For a six-character text, characters 0–1 are green and 2–5 are blue.
        // The help text must be at least two characters long, or setSpan throws.
        helpBuilder.setSpan(greenSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        helpView.setText(helpBuilder);

        return view;
    }

    /**
     * The card is stored as the view's tag because submitWithdraw reads its bindId from there.
     * Through updateBindCard, outside code such as a card picker can switch the card later.
     */
    private void showBindCard(BankCardModel card) {
        bindCardEmptyLayout.setVisibility(View.GONE);
        bindCardView.setVisibility(View.VISIBLE);
        bindCardView.setTag(card);
        bindCardView.bind(card);
        if (!TextUtils.isEmpty(card.depositTip)) {
            String text = card.depositTip;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(0xe5, 0x2e, 0x27));
            builder.setSpan(redSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tipText.setText(builder);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTokenVerified(String token) {
        // The token is written both to this fragment's copy and to the account's copy, so later
        // requests from either side carry it.
        withdrawInfo.title = token;
        this.withdrawActivity.getAccount().depositTipInfo.title = token;
        // Either condition sends the user to bind a card first. That bind flow receives the
        // entered amount as a whole number, e.g. "100" becomes 100L, while a value like "12.5"
        // makes Long.valueOf throw NumberFormatException.
        if (bindCardEmptyLayout.getVisibility() == View.VISIBLE || bindCardList.creditCards.isEmpty()) {
            Intent intent = QPWalletCheckCardNoActivity.createBindCardIntent(withdrawActivity, 2, Long.valueOf(amountEdit.getValidatedText()), withdrawActivity.getAccount().hasMobilePassword, false);
            withdrawActivity.startActivity(intent);
            // Finishing the withdraw activity means the bind-card activity replaces it instead of
            // stacking on top.
            withdrawActivity.finish();
        } else {
            this.submitWithdraw();
        }
    }

    public void submitWithdraw() {
        RequestParams params = new RequestParams();
        // Appending "" turns the numeric bindId into the string the request params take.
        params.put("bindid", ((BankCardModel) bindCardView.getTag()).bindId + "");
        try {
            // If the amount fails validation, the method returns before resetProgress, so no
            // request is sent and the progress state is left as it was.
            params.put("amount", amountEdit.getValidatedText());
        } catch (InvalidStateException e) {
            return;
        } catch (Exception e) {
            return;
        }
        params.put("deposit_type", "3");
        // The verified token is attached only when onTokenVerified, or the incoming arguments,
        // supplied a non-empty one.
        if (!TextUtils.isEmpty(withdrawInfo.title)) {
            params.put("verified_token", withdrawInfo.title);
        }
        withdrawActivity.resetProgress();
        SignedHttpRequest request = new SignedHttpRequest(withdrawActivity);
        // The response goes to WithdrawResponseCallback, which receives this fragment and can read
        // its state through the static accessors.
        request.sendRequest("https://api.wallet.example/mpack/deposit/platform/56162BF599317", params, new WithdrawResponseCallback(this));
    }

    public void showLoadingDialog() {
        // Any open dialog is closed before the field is overwritten, so the fragment never loses
        // track of a showing dialog.
        if (loadingDialog != null) {
            loadingDialog.close();
        }
        loadingDialog = new BankCardSelectDialog(this, this.getActivity());
        loadingDialog.show();
    }

}
