/*
 * Builds the payment dialog and switches it between two content views. The payment view shows the
 * amount, the chosen method and a pay button; the card list lets the user pick a card or the
 * balance. Each view is built once and cached in dialogView or cardListLayout, then reinstalled
 * with setContentView on every switch. selectedCard is the shared choice: null means balance
 * payment or no method at all, otherwise it is the card to pay with. Listener classes in this
 * package call bindCard, showPaymentView, showCardList and bindAmountHeader, and read payActivity
 * and selectedCard directly.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletPayDialogPaymentView;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

import java.util.List;

public class PayDialog extends BackIconView {

    /**
     * Pay activity whose order, flags and pay manager drive every view here; the listeners reach
     * it through this field.
     */
    final QPWalletPayActivity payActivity;

    /**
     * Payment view, inflated on the first showPaymentView and reused after that; bindCard and
     * bindAmountHeader need it to be non-null.
     */
    private View dialogView;

    /**
     * Card list, built on the first showCardList and never rebuilt, so its rows reflect the
     * order's cards at that moment.
     */
    private LinearLayout cardListLayout;

    /**
     * Current choice, compared by reference against row tags in showCardList.
     */
    BankCardModel selectedCard;

    /**
     * One back listener, reused each time showPaymentView sets the left button.
     */
    ThrottledClickListener backListener = new PayDialogBackListener(this);

    public PayDialog(QPWalletPayActivity activity, Activity context) {
        super(context);
        this.payActivity = activity;
        setMessage(activity.getString(StringIds.payDialogTitle));
        // Cancel is disabled, so back presses reach PayDialogKeyListener, which replaces the
        // dialog with a confirmation.
        setCancelable(false);
        setOnKeyListener(new PayDialogKeyListener(this));
        // The back icon returns from the card list to the payment view; showPaymentView hides it
        // again.
        backIcon.setOnClickListener(new ShowPaymentViewClickListener(this));
        showPaymentView();

        // Captcha requests from the pay manager open an SMS code dialog through
        // PayRequestCallback.
        QPWalletPayActivity.getPayManager(activity).setCaptchaListener(new PayRequestCallback(this));

        View dummyView = findViewById(WidgetIds.dialogContent);
        LinearLayout.LayoutParams dummyParams = (LinearLayout.LayoutParams) dummyView.getLayoutParams();
        // Vertical margins around the dialog content are removed.
        dummyParams.topMargin = 0;
        dummyParams.bottomMargin = 0;
        dummyView.setLayoutParams(dummyParams);

        View titleView = findViewById(WidgetIds.dialogTitle);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // The title is pulled up by the pixel value of 80 dp, so it overlaps the area above it.
        titleParams.topMargin = -CardNoFormatter.dipToPx(activity.getApplicationContext(), 80.0f);
        titleView.setLayoutParams(titleParams);
    }

    /**
     * Shows the payment view. The initial choice is worked out only when the view is first built,
     * so later calls keep whatever selectedCard holds.
     */
    final void showPaymentView() {
        if (dialogView == null) {
            dialogView = View.inflate(getContext(), ResourceIdsA.payDialogLayout, null);
            bindAmountHeader();
            // Balance wins over cards. With a balance selectedCard starts as null, with only cards
            // it starts at the first card, and with neither it is null, which makes bindCard show
            // the add card button. The first-card case assumes the card list is non-empty whenever
            // the bank card flag is set.
            if (QPWalletPayActivity.getHasBankCardFlag(payActivity) || QPWalletPayActivity.getHasBalanceFlag(payActivity)) {
                if (QPWalletPayActivity.getHasBalanceFlag(payActivity)) {
                    selectedCard = null;
                } else {
                    selectedCard = (BankCardModel) payActivity.payOrder.bankcard.cards.get(0);
                }
            } else {
                selectedCard = null;
            }

            // Tapping the card row opens the card list.
            dialogView.findViewById(WidgetIds.cardLayout).setOnClickListener(new ShowCardListClickListener(this));
        }
        backIcon.setVisibility(View.GONE);
        // Rebinding on every call refreshes the card row and the right button for the current
        // choice.
        bindCard(selectedCard);
        setContentView(dialogView);
        setLeftButton("", backListener);
    }

    /**
     * Records the choice and updates the card row, the balance password area and the right button;
     * dialogView must already be inflated. It handles three cases: no card with a balance, no card
     * and no balance, and a card.
     */
    final void bindCard(BankCardModel card) {
        selectedCard = card;
        RelativeLayout rlqihooCard = (RelativeLayout) dialogView.findViewById(WidgetIds.cardLayout);
        TextView cardTailNo = (TextView) dialogView.findViewById(WidgetIds.cardTailNo);
        TextView cardFlag = (TextView) dialogView.findViewById(WidgetIds.cardFlag);
        ImageView logo = (ImageView) dialogView.findViewById(WidgetIds.bankLogo);
        View rlBalanceCard = dialogView.findViewById(WidgetIds.balanceCardLayout);
        QPWalletPasswordInputView passwordInput = (QPWalletPasswordInputView) dialogView.findViewById(WidgetIds.passwordInput);
        String buttonText = "";
        if (payActivity.createOrder != null && payActivity.createOrder.type == 2) {
            buttonText = "";
        }
        if (card == null) {
            // Balance payment: with a mobile password set, the password area is shown and the
            // button confirms it; without one, the button pays straight from the balance.
            if (QPWalletPayActivity.getHasBalanceFlag(payActivity)) {
                cardTailNo.setText("");
                cardFlag.setText("");
                logo.setVisibility(View.GONE);
                if (payActivity.payOrder.mpack.hasMobilePwd) {
                    rlBalanceCard.setVisibility(View.VISIBLE);
                    setRightButton(buttonText, new PasswordConfirmClickListener(this, passwordInput));
                } else {
                    rlBalanceCard.setVisibility(View.GONE);
                    setRightButton(buttonText, new BalancePayClickListener(this));
                }
            } else {
                // No balance and no card: the card row, balance area and divider are hidden, and
                // the button leads to adding a card.
                setRightButton("" + buttonText, new AddCardClickListener(this));
                rlqihooCard.setVisibility(View.GONE);
                rlBalanceCard.setVisibility(View.GONE);
                dialogView.findViewById(WidgetIds.cardDivider).setVisibility(View.GONE);
            }
        } else {
            rlBalanceCard.setVisibility(View.GONE);
            cardTailNo.setText(new StringBuilder(String.valueOf(card.bankName)).append(card.isCreditCard() ? "" : "").toString());
            cardFlag.setText("" + card.lastFourDigits);
            logo.setVisibility(View.VISIBLE);
            // A new loader is made on each bind. Its result becomes the background only when load
            // returns a drawable; otherwise the image view keeps its previous background.
            BankLogoLoader logoLoader = new BankLogoLoader(getContext());
            Drawable draw = logoLoader.load(BankLogoLoader.cacheKey(card.bankLogoUrl, card.bankType), logo);
            if (draw != null) {
                logo.setBackgroundDrawable(draw);
            }
            // Card payment: the button runs CardPayClickListener, which reads the selectedCard set
            // above.
            setRightButton(buttonText, new CardPayClickListener(this));
        }
    }

    /**
     * Fills the amount line and, when mpack.isShow is set, the balance row with its checkbox.
     * PaymentViewClickListener calls it again after toggling the balance flag, so the checkbox is
     * set to match the flag each time.
     */
    final void bindAmountHeader() {
        TextView amountT = (TextView) dialogView.findViewById(WidgetIds.amountText);
        if (payActivity.payOrder.mpack.isShow) {
            RelativeLayout cardBlance = (RelativeLayout) dialogView.findViewById(WidgetIds.balanceLayout);
            TextView blanceT = (TextView) dialogView.findViewById(WidgetIds.balanceText);
            CheckBox cardCheck = (CheckBox) dialogView.findViewById(WidgetIds.balanceCheck);
            int size = payActivity.getResources().getDimensionPixelSize(ColorIds.checkBoxSize);
            int textsize = payActivity.getResources().getDimensionPixelSize(ColorIds.checkBoxMarkSize);
            // The corner radius is a tenth of the size using integer division; for example, 45 px
            // gives 4 px.
            int corner = size/10;
            Drawable drawable = ButtonDrawables.createCheckboxDrawableWithMark(size, textsize, corner, corner, Color.parseColor("#acacac"),
                    payActivity.getResources().getColor(WalletColorIds.checkBoxColor));
            cardCheck.setBackgroundDrawable(drawable);
            cardCheck.setChecked(QPWalletPayActivity.getUseBalanceFlag(payActivity));
            // Each call replaces the previous change listener with a new one.
            cardCheck.setOnCheckedChangeListener(new CardCheckedChangeListener(this));
            blanceT.setText("" + QPWalletUtil.formatMoney(payActivity.payOrder.mpack.balance) + "");
            cardBlance.setVisibility(View.VISIBLE);
        }
        String message = "" + payActivity.payOrder.productInfo.recAmount + "";
        SpannableString spanText = new SpannableString(message);
        AbsoluteSizeSpan prefixSpan = new AbsoluteSizeSpan(15,true);
        AbsoluteSizeSpan accountSpan = new AbsoluteSizeSpan(24,true);
        // The whole text gets 15 dip first, then the 24 dip amount span is laid over the amount's
        // range.
        spanText.setSpan(prefixSpan, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The amount itself, after the prefix, is shown larger
        int start = message.indexOf(payActivity.payOrder.productInfo.recAmount);
        spanText.setSpan(accountSpan, start, start + payActivity.payOrder.productInfo.recAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountT.setText(spanText);
    }

    /**
     * Shows the card list, building its rows only once: an optional balance row with a null tag,
     * then one row per card tagged with that card. Every call marks the checked row again and
     * gives the last row view type 2.
     */
    final void showCardList() {
        if (cardListLayout == null) {
            cardListLayout = new LinearLayout(payActivity);
            cardListLayout.setOrientation(LinearLayout.VERTICAL);
            // The balance row is added when binding is needed or going back is allowed.
            if (QPWalletPayActivity.getNeedBindFlag(payActivity) || QPWalletPayActivity.getCanGoBackFlag(payActivity)) {
                QPWalletPayDialogPaymentView paymentView = new QPWalletPayDialogPaymentView(payActivity);
                paymentView.bindBalanceInfo(payActivity.payOrder.mpack);
                paymentView.setTag(null);
                paymentView.setCheckedState(QPWalletPayActivity.getUseBalanceFlag(payActivity));
                cardListLayout.addView(paymentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CardNoFormatter.dipToPx(payActivity.getApplicationContext(), 70.0f)));
                paymentView.setOnClickListener(new PaymentViewClickListener(this, paymentView));
            }
            if (payActivity.payOrder.bankcard != null && payActivity.payOrder.bankcard.cards != null) {
                // The cast is unchecked, so cards must hold only BankCardModel items.
                for (BankCardModel card : (List<BankCardModel>) payActivity.payOrder.bankcard.cards) {
                    QPWalletPayDialogPaymentView paymentView = new QPWalletPayDialogPaymentView(payActivity);
                    paymentView.bindCardInfo(card);
                    cardListLayout.addView(paymentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CardNoFormatter.dipToPx(payActivity.getApplicationContext(), 70.0f)));
                    paymentView.setOnClickListener(new CardItemClickListener(this, card));
                    paymentView.setTag(card);
                }
            }
        }
        for (int i = 0; i < cardListLayout.getChildCount(); i++) {
            QPWalletPayDialogPaymentView paymentView = (QPWalletPayDialogPaymentView) cardListLayout.getChildAt(i);
            Object tagCard = paymentView.getTag();
            // Tags are compared by reference, so only the same card object as selectedCard is
            // checked.
            if (tagCard != null && tagCard == selectedCard) {
                paymentView.setCheckedState(true);
            } else if (tagCard == null) {
                // The item without a tag is the balance entry
                if (QPWalletPayActivity.getUseBalanceFlag(payActivity)) {
                    paymentView.setCheckedState(true);
                } else {
                    paymentView.setCheckedState(false);
                }
            } else {
                paymentView.setCheckedState(false);
            }
            // The last row gets view type 2, whether it is a card or the balance row.
            if (i == cardListLayout.getChildCount() - 1) {
                paymentView.setViewType(2);
            }
        }
        backIcon.setVisibility(View.VISIBLE);
        setContentView(cardListLayout);
        // The right button opens the add card flow. The left button is cleared while the list
        // shows, and showPaymentView puts it back.
        setRightButton("", new CheckCardClickListener(this));
        setLeftButton(null, null);
    }
}
