/*
 * Shows a bank-card form whose visible fields are chosen by one of three models passed in the
 * launching intent: a card to bind, an unbound card, or an already bound card. onCreate reads the
 * flags and models and then calls initFields. initFields shows one edit per recognised key, trims
 * the last visible edit, and attaches a submit listener that differs by mode. The param builders
 * read visibleFields in the order they were added and use each edit's tag as the key, so the tags
 * set in initFields and that order together define what is sent.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.WidgetIds;
import unnamed.ResourceIdsA;
import unnamed.StringIds;
import unnamed.CardInfo;
import unnamed.VerifyBankcardModel;
import unnamed.CvvValidator;
import unnamed.CardExpiryValidator;
import unnamed.IdNumberValidator;
import unnamed.PhoneNumberValidator;
import unnamed.NotEmptyValidator;
import unnamed.BankCardModel;
import unnamed.BankCardPayBackListener;
import unnamed.AgreementCheckListener;
import unnamed.AgreementLinkClickListener;
import unnamed.SubmitClickListener;
import unnamed.BalanceMixClickListener;
import unnamed.BindCardSubmitListener;
import unnamed.ParcelableNameValuePair;
import unnamed.InvalidStateException;
import unnamed.ButtonDrawables;
import unnamed.CardNoFormatter;

/**
 * 银行卡方式支付
 */
public class QPWalletBankCardPayActivity extends QPWalletBasePayActivity {

    /**
     * When true, handleKeyDown returns false and leaves the back key to the default handling.
     */
    private boolean canGoBack;
    /**
     * When false, the unbound and bound-card modes always add the name and ID fields.
     */
    private boolean isAuth;
    private boolean canUseBalanceMix;
    //是应该否须用户自主解绑银行卡的界面，还是直接弹出已经绑卡的界面
    private boolean unbindMode = true;
    //需要显示的布局列表
    private List visibleFields = new ArrayList();
    /**
     * Each edit's tag, set in initFields, is the key its value is sent under.
     */
    private QPWalletEditText cardNoEdit;
    private QPWalletEditText accNameEdit;
    private QPWalletEditText idNoEdit;
    private QPWalletEditText cardPhoneEdit;
    private QPWalletEditText cardExpireEdit;
    private QPWalletEditText cvv2Edit;
    /**
     * Exactly one of these three is expected from the intent; bindCard is checked first in
     * initFields.
     */
    private CardInfo bindCard;
    private VerifyBankcardModel unbindCard;
    private BankCardModel myBindCard;

    /**
     * The three factories differ only in the extra key and model type. All of them store isFromSDK
     * as can_go_back. onCreate needs the extras bundle these factories create.
     */
    public static Intent bindCardIntent(Context context, CardInfo orderInfo, boolean isFromSDK,
                                        boolean isAuth, boolean isCanuseBalanceMix) {
        Intent intent = new Intent(context, QPWalletBankCardPayActivity.class);
        intent.putExtra("bind_card", orderInfo);
        intent.putExtra("can_go_back", isFromSDK);
        intent.putExtra("is_auth", isAuth);
        intent.putExtra("is_canuse_balance_mix", isCanuseBalanceMix);
        return intent;
    }

    public static Intent unbindCardIntent(Context context, VerifyBankcardModel orderInfo,
                                          boolean isFromSDK,
                                          boolean isAuth, boolean isCanuseBalanceMix) {
        Intent intent = new Intent(context, QPWalletBankCardPayActivity.class);
        intent.putExtra("unbind_card", orderInfo);
        intent.putExtra("can_go_back", isFromSDK);
        intent.putExtra("is_auth", isAuth);
        intent.putExtra("is_canuse_balance_mix", isCanuseBalanceMix);
        return intent;
    }

    /**
     * The model is read back with getSerializable, so BankCardModel must keep going through the
     * Serializable putExtra overload.
     */
    public static Intent myBindCardIntent(Context context, BankCardModel orderInfo,
                                          boolean isFromSDK,
                                          boolean isAuth, boolean isCanuseBalanceMix) {
        Intent intent = new Intent(context, QPWalletBankCardPayActivity.class);
        intent.putExtra("my_bind_card", orderInfo);
        intent.putExtra("can_go_back", isFromSDK);
        intent.putExtra("is_auth", isAuth);
        intent.putExtra("is_canuse_balance_mix", isCanuseBalanceMix);
        return intent;
    }

    /**
     * Static accessors expose private state and the param builders to other classes that hold this
     * activity.
     */
    public static boolean getCanGoBack(QPWalletBankCardPayActivity activity) {
        return activity.canGoBack;
    }

    /**
     * Can return null when a field fails validation or the unbind data cannot be read.
     */
    public static ArrayList getPayParams(QPWalletBankCardPayActivity activity) {
        return activity.buildPayParams();
    }

    public static CardInfo getBindCard(QPWalletBankCardPayActivity activity) {
        return activity.bindCard;
    }

    public static QPWalletEditText getCardPhoneEdit(QPWalletBankCardPayActivity activity) {
        return activity.cardPhoneEdit;
    }

    public static boolean getCanUseBalanceMix(QPWalletBankCardPayActivity activity) {
        return activity.canUseBalanceMix;
    }

    public static JSONObject getJsonParams(QPWalletBankCardPayActivity activity) {
        return activity.buildJsonParams();
    }

    public static BankCardModel getMyBindCard(QPWalletBankCardPayActivity activity) {
        return activity.myBindCard;
    }

    /**
     * Must run after onCreate has loaded the flags and models. The bind-card branch returns early.
     * The other two branches then force extra fields.
     */
    private void initFields() {
        cardNoEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_cardno);
        accNameEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_accname);
        idNoEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_idno);
        cardPhoneEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_cardphone);
        cardExpireEdit = (QPWalletEditText) findViewById(WidgetIds.qpay_cardexpire);
        cvv2Edit = (QPWalletEditText) findViewById(WidgetIds.qpay_cvv2);

        cardNoEdit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_cardno_hint);

        // With a verified, non-empty real name, the hint becomes the formatted name followed by
        // the generic hint in parentheses, e.g. formatted name X gives "X(<hint>)".
        if (sRealNameInfo != null && sRealNameInfo.verified && sRealNameInfo.realName != null
                && !sRealNameInfo.realName.equals("")) {
            String accnameHint =
                    new StringBuilder(String.valueOf(CardNoFormatter.formatName(sRealNameInfo.realName))).append("(")
                            .append(getString(StringIds.qpay_wallet_bankcard_input_accname_hint))
                            .append(")").toString();
            accNameEdit.getInputView().setHint(accnameHint);
        } else {
            accNameEdit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_accname_hint);
        }
        idNoEdit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_idno_hint);
        cardPhoneEdit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_cardphone_hint);
        cardExpireEdit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_cardexpire_hint);
        cvv2Edit.getInputView().setHint(StringIds.qpay_wallet_bankcard_input_cvv2_hint);

        cardNoEdit.setLabel("银行卡号");
        accNameEdit.setLabel("真实姓名");
        idNoEdit.setLabel("身份证号");
        cardPhoneEdit.setLabel("手机号");
        cardExpireEdit.setLabel("卡有效期");
        cvv2Edit.setLabel("安全码");

        // These tags are the parameter keys used by buildPayParams and buildJsonParams.
        cardNoEdit.setTag("cardno");
        accNameEdit.setTag("accname");
        idNoEdit.setTag("idno");
        cardPhoneEdit.setTag("cardphone");
        cardExpireEdit.setTag("cardexpire");
        cvv2Edit.setTag("cvv2");
        // cardNoEdit gets no validator here, unlike the other five.
        accNameEdit.setValidator(new NotEmptyValidator(this));
        idNoEdit.setValidator(new IdNumberValidator(this));
        cardPhoneEdit.setValidator(new PhoneNumberValidator(this));
        cardExpireEdit.setValidator(new CardExpiryValidator(this));
        cvv2Edit.setValidator(new CvvValidator(this));
        cardPhoneEdit.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        cardExpireEdit.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        cvv2Edit.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);

        // 控制输入长度
        cardPhoneEdit.getInputView().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Each setFilters call replaces the input's whole filter array; caps are 11 characters for
        // the phone and 4 for expiry and CVV.
        cardExpireEdit.getInputView().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvv2Edit.getInputView().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(4)});

        // Bind-card mode shows only the keys the model lists, in that order, and returns before
        // any field is forced visible.
        if (bindCard != null) {
            // Unknown keys are skipped. A repeated key adds the same edit to visibleFields twice,
            // so its value is collected twice.
            for (String key : bindCard.inputs) {
                if (TextUtils.equals(key, "cardno")) {
                    cardNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardNoEdit);
                } else if (TextUtils.equals(key, "accname")) {
                    accNameEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(accNameEdit);
                } else if (TextUtils.equals(key, "idno")) {
                    idNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(idNoEdit);
                } else if (TextUtils.equals(key, "cardphone")) {
                    cardPhoneEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardPhoneEdit);
                } else if (TextUtils.equals(key, "cardexpire")) {
                    cardExpireEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardExpireEdit);
                } else if (TextUtils.equals(key, "cvv2")) {
                    cvv2Edit.setVisibility(View.VISIBLE);
                    visibleFields.add(cvv2Edit);
                }
            }
            // Runs once, after every listed field has been made visible, so it acts on the last
            // visible edit in the fixed priority order.
            trimLastVisibleField();
            findViewById(WidgetIds.qpay_bankcard_submit).setOnClickListener(new
                    SubmitClickListener(this));
            return;
        }
        // Unbound-card mode: uses the model's viewNameList and submits through
        // BalanceMixClickListener.
        if (unbindMode) {
            // The header text uses remark, but the check is on sourceName.
            if (!TextUtils.isEmpty(unbindCard.sourceName)) {
                ((TextView) findViewById(WidgetIds.qpay_cardno_text))
                        .setText(getString(StringIds.qpay_order_cardbind_text,
                                unbindCard.remark));
            }
            // Order type 1 appends name and ID to the model's own list, so both fields show and
            // are sent.
            if (createOrder.type == 1) {
                unbindCard.viewNameList.add("accname");
                unbindCard.viewNameList.add("idno");
            }
            for (String key : unbindCard.viewNameList) {
                if (TextUtils.equals(key, "cardno")) {
                    cardNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardNoEdit);
                } else if (TextUtils.equals(key, "accname")) {
                    accNameEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(accNameEdit);
                } else if (TextUtils.equals(key, "idno")) {
                    idNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(idNoEdit);
                } else if (TextUtils.equals(key, "cardphone")) {
                    cardPhoneEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardPhoneEdit);
                } else if (TextUtils.equals(key, "cardexpire")) {
                    cardExpireEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardExpireEdit);
                } else if (TextUtils.equals(key, "cvv2")) {
                    cvv2Edit.setVisibility(View.VISIBLE);
                    visibleFields.add(cvv2Edit);
                }
            }
            // Called before the name, ID and phone fields below are forced visible, so only the
            // fields from the model's list are considered.
            trimLastVisibleField();
            if (!isAuth) {
                if (!visibleFields.contains(accNameEdit)) {
                    accNameEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(accNameEdit);
                }
                if (!visibleFields.contains(idNoEdit)) {
                    idNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(idNoEdit);
                }
            }
            // The phone field is added whenever it is still GONE, which keeps it from being listed
            // twice when the model already named it.
            if (cardPhoneEdit.getVisibility() == View.GONE) {
                cardPhoneEdit.setVisibility(View.VISIBLE);
                visibleFields.add(cardPhoneEdit);
            }

            findViewById(WidgetIds.qpay_bankcard_submit).setOnClickListener(new BalanceMixClickListener
                    (this));
        } else {
            // Bound-card mode: fields come from the comma-separated pageInputs, and submission
            // goes to BindCardSubmitListener.
            if (!TextUtils.isEmpty(myBindCard.bindId + "")) {
                ((TextView) findViewById(WidgetIds.qpay_cardno_text))
                        .setText(getString(StringIds.qpay_order_cardbind_text,
                                myBindCard.lastFourDigits));
            }
            List<String> keyList = new ArrayList<String>();
            // The split does no trimming, so "cardno,cvv2" shows both fields, but "cardno, cvv2"
            // yields " cvv2", which matches no key and is skipped.
            for (String key : Arrays.asList(myBindCard.pageInputs.split(","))){
                if (TextUtils.equals(key, "cardno")) {
                    cardNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardNoEdit);
                } else if (TextUtils.equals(key, "accname")) {
                    accNameEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(accNameEdit);
                } else if (TextUtils.equals(key, "idno")) {
                    idNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(idNoEdit);
                } else if (TextUtils.equals(key, "cardphone")) {
                    cardPhoneEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardPhoneEdit);
                } else if (TextUtils.equals(key, "cardexpire")) {
                    cardExpireEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(cardExpireEdit);
                } else if (TextUtils.equals(key, "cvv2")) {
                    cvv2Edit.setVisibility(View.VISIBLE);
                    visibleFields.add(cvv2Edit);
                }
            }

            // As in the unbound branch, trimming happens before the forced fields are added.
            trimLastVisibleField();
            if (!isAuth) {
                if (!visibleFields.contains(accNameEdit)) {
                    accNameEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(accNameEdit);
                }
                if (!visibleFields.contains(idNoEdit)) {
                    idNoEdit.setVisibility(View.VISIBLE);
                    visibleFields.add(idNoEdit);
                }
            }
            if (cardPhoneEdit.getVisibility() == View.GONE) {
                cardPhoneEdit.setVisibility(View.VISIBLE);
                visibleFields.add(cardPhoneEdit);
            }

            findViewById(WidgetIds.qpay_bankcard_submit).setOnClickListener(new BindCardSubmitListener
                    (this));

        }
    }

    /**
     * Collects the visible fields, plus the unbind card data when there is no bind card.
     *
     * @return name/value pairs, or null if a field is invalid
     */
    private ArrayList buildPayParams() {
        // Builds the list in visibleFields order. In bind mode that is all it contains; otherwise
        // fixed unbind entries are added.
        ArrayList params = new ArrayList();
        try {
            for (Iterator iterator = visibleFields.iterator(); iterator.hasNext(); ) {
                QPWalletEditText edit = (QPWalletEditText) iterator.next();
                try {
                    // Any failure reading a field returns null at once, so callers get either
                    // every field or nothing.
                    params.add(new ParcelableNameValuePair((String) edit.getTag(),
                            edit.getValidatedText()));
                } catch (InvalidStateException e) {
                    return null;
                } catch (Exception e) {
                    return null;
                }
            }
            // Bind-card mode sends only the form fields.
            if (bindCard != null) {
                return params;
            }
            // A non-empty subtitle from the unbound model is sent under the cardno key as well.
            if (!TextUtils.isEmpty(unbindCard.subtitle)) {
                params.add(new ParcelableNameValuePair("cardno",
                        unbindCard.subtitle));
            }
            // Type 1 sends phonepwd_type=reset plus the model's sourceName as the bind id; any
            // other type sends phonepwd_type=set.
            if (createOrder.type == 1) {
                params.add(new ParcelableNameValuePair("phonepwd_type", "reset"));
                params.add(new ParcelableNameValuePair("mpack_reset_yaphonepwd_bindid",
                        unbindCard.sourceName));
            } else {
                params.add(new ParcelableNameValuePair("phonepwd_type", "set"));
            }
            params.add(new ParcelableNameValuePair("pay_type", "unbindpay"));
            params.add(new ParcelableNameValuePair("bank_code", unbindCard.bankCode));
            params.add(new ParcelableNameValuePair("channel_type", unbindCard.channelType));
        } catch (InvalidStateException e) {
            params = null;
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    /**
     * Collects the visible fields as JSON.
     *
     * @return the fields keyed by tag, or null if a field is invalid
     */
    private JSONObject buildJsonParams() {
        // A HashMap keeps no order, and a repeated tag keeps only its last value.
        Map<String, String> params = new HashMap<String, String>();
        for (Iterator iterator = visibleFields.iterator(); iterator.hasNext(); ) {
            QPWalletEditText edit = (QPWalletEditText) iterator.next();
            try {
                params.put((String) edit.getTag(),
                        edit.getValidatedText());
            } catch (InvalidStateException e) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }
        return CardNoFormatter.toJson(params);
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Intercepts only the first back press when going back is not allowed, and asks whether to
        // quit the payment.
        if (!canGoBack && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmQuitPay();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdsA.qpay_wallet_bankcard_pay_activity);
        // getExtras must be non-null here; the base onCreate also reads from the same bundle.
        canGoBack = (getIntent()).getExtras().getBoolean("can_go_back", false);
        isAuth = (getIntent()).getExtras().getBoolean("is_auth", false);
        canUseBalanceMix = getIntent().getExtras().getBoolean("is_canuse_balance_mix", false);
        // Each present model overrides unbindMode in turn: unbind sets it true, while my_bind_card
        // and bind_card set it false.
        if ((getIntent()).getExtras().containsKey("unbind_card")) {
            unbindCard = getIntent().getExtras().getParcelable("unbind_card");
            unbindMode = true;
        }
        if ((getIntent()).getExtras().containsKey("my_bind_card")) {
            myBindCard = (BankCardModel) getIntent().getExtras().getSerializable("my_bind_card");
            unbindMode = false;
        }
        if ((getIntent()).getExtras().containsKey("bind_card")) {
            bindCard = ((CardInfo) getIntent().getExtras().getParcelable("bind_card"));
            unbindMode = false;
        }
        QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(WidgetIds.title_bar);
        titleBar.setTitle(getString(StringIds.qpay_wallet_bankcard_pay_title));
        titleBar.setBackListener(new BankCardPayBackListener(QPWalletBankCardPayActivity.this));

        // Must come after the flags and models are loaded, because initFields branches on them.
        initFields();

        CheckBox agreementCheckBox = (CheckBox) findViewById(WidgetIds.qpay_bankcard_agreement_check);
        int size = getResources().getDimensionPixelSize(DimenIds.qpay_wallet_form_checkbox_size);
        int width = getResources()
                .getDimensionPixelSize(DimenIds.qpay_wallet_form_checkbox_stroke_width);
        // The corner radius is a tenth of the checkbox size, e.g. size 40 px gives radius 4 px.
        int radius = size / 10;
        agreementCheckBox
                .setBackgroundDrawable(ButtonDrawables.createCheckboxDrawable(size, width, radius, radius,
                        getResources().getColor(ColorIds.qpay_wallet_form_text_blue)));
        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(
                QPWalletBankCardPayActivity.this));

        TextView agreementTextView = (TextView) findViewById(WidgetIds.qpay_bankcard_agreement_text);
        agreementTextView.setOnClickListener(new AgreementLinkClickListener(this));

        SpannableStringBuilder spannableText = new SpannableStringBuilder(
                agreementTextView.getText());
        // First colours the whole agreement text, then overlays a second colour on characters 0
        // and 1. The later span is the one that shows there.
        spannableText.setSpan(
                new ForegroundColorSpan(getResources().getColor(ColorIds.qpay_wallet_form_text_blue)),
                0,
                agreementTextView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds
                        .qpay_wallet_form_button_bg)),
                0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementTextView.setText(spannableText);
    }

    /**
     * Removes the last child of one edit, picked in the fixed order cvv2, expiry, phone, ID, name,
     * card number. For example, with cvv2 and expiry hidden and the phone visible, the phone edit
     * loses its last child. Each call removes one more child.
     */
    public void trimLastVisibleField() {
        // 移除最后一个可见输入框的最后一个子视图
        if (cvv2Edit.getVisibility() == View.VISIBLE) {
            cvv2Edit.removeViewAt(cvv2Edit.getChildCount() - 1);
        } else if (cardExpireEdit.getVisibility() == View.VISIBLE) {
            cardExpireEdit.removeViewAt(cardExpireEdit.getChildCount() - 1);
        } else if (cardPhoneEdit.getVisibility() == View.VISIBLE) {
            cardPhoneEdit.removeViewAt(cardPhoneEdit.getChildCount() - 1);
        } else if (idNoEdit.getVisibility() == View.VISIBLE) {
            idNoEdit.removeViewAt(idNoEdit.getChildCount() - 1);
        } else if (accNameEdit.getVisibility() == View.VISIBLE) {
            accNameEdit.removeViewAt(accNameEdit.getChildCount() - 1);
        } else if (cardNoEdit.getVisibility() == View.VISIBLE) {
            cardNoEdit.removeViewAt(cardNoEdit.getChildCount() - 1);
        }
    }
}
