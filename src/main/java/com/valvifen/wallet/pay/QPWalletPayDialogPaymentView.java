/*
 * Row view for the pay dialog that shows either a bank card or the wallet balance, plus a
 * checkbox. Both constructors call initViews, which inflates the row layout into this view and
 * caches the icon and two text views. bindCardInfo or bindBalanceInfo then fills them.
 * bindBalanceInfo records whether mixed balance use is allowed, and setCheckedState reads that
 * flag to choose between a checkmark drawable and a radio-style drawable. Call bindBalanceInfo
 * before setCheckedState for the style to match; card rows keep the radio style.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.util.QPWalletUtil;

import unnamed.BankCardModel;
import unnamed.BankLogoLoader;
import unnamed.ButtonDrawables;
import unnamed.ColorIds;
import unnamed.MpackModel;
import unnamed.ResourceIdsA;
import unnamed.ViewIdRes;
import unnamed.WalletColorIds;

public class QPWalletPayDialogPaymentView extends RelativeLayout {

    private ImageView cardIcon;
    private TextView cardTitleText;
    private TextView cardDetailText;
    /**
     * Only bindBalanceInfo sets this, so card rows always get the radio-style check drawable.
     */
    private boolean balanceEnabled = false;

    public QPWalletPayDialogPaymentView(Context context) {
        super(context);
        initViews();
    }

    public QPWalletPayDialogPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), ResourceIdsA.card_item_layout, this);

        setBackgroundColor(getResources().getColor(WalletColorIds.card_item_bg));

        cardIcon = (ImageView) findViewById(ViewIdRes.card_icon);
        cardTitleText = (TextView) findViewById(ViewIdRes.card_title_text);
        cardDetailText = (TextView) findViewById(ViewIdRes.card_detail_text);

        // New rows start as type 1, which shows the divider.
        setViewType(1);
    }

    /**
     * Type 2 hides the divider line; any other value shows it.
     */
    public void setViewType(int type) {
        View line = findViewById(ViewIdRes.divider_line);
        switch (type) {
            case 2:
                line.setVisibility(View.GONE);
                break;
            default:
                line.setVisibility(View.VISIBLE);
        }
    }

    public void bindCardInfo(BankCardModel info) {
        // 可用银行卡
        BankLogoLoader bankLogoLoader = new BankLogoLoader(getContext());
        // The loader is given both the cache key and the icon view. When it returns null, the icon
        // keeps its current background but is still made visible.
        Drawable d = bankLogoLoader.load(
                BankLogoLoader.cacheKey(info.bankLogoUrl, info.bankType), cardIcon);
        if (d != null) {
            cardIcon.setBackgroundDrawable(d);
        }
        cardIcon.setVisibility(View.VISIBLE);

        cardTitleText.setText(info.bankName + (info.isDebitCard() ? "借记卡" : "信用卡") +
                "(" + "尾号" + info.lastFourDigits + ")");
        // Integer division by 100 before the yuan suffix: for example, 123456 shows "1234", and
        // the remainder is dropped.
        cardDetailText.setText("单日累计额度" + (info.dayLimit / 100) + "元");
    }

    public void bindBalanceInfo(MpackModel model) {
        // Stored for setCheckedState, which reads it to choose the drawable.
        balanceEnabled = model.canUseBalanceMix;
        cardIcon.setVisibility(View.GONE);
        cardTitleText.setText("余额");
        // Either flag being true shows the "available" text; only when both are false is the
        // balance shown as unavailable.
        if (model.canUse || model.canUseBalanceMix) {//余额可用
            cardDetailText.setText("（可用￥" + QPWalletUtil.formatAmount(model.balance) + "元）");
        } else {
            cardDetailText.setText("暂不可用，剩余余额￥" + QPWalletUtil.formatAmount(model.balance));
        }

    }

    public void setCheckedState(boolean isCheck) {
        CheckBox checkBox = (CheckBox) findViewById(ViewIdRes.checkbox);

        int size = getResources().getDimensionPixelSize(ColorIds.checkbox_size);
        int boxSize = getResources().getDimensionPixelSize(ColorIds.checkbox_inner_size);

        // The mark size is a tenth of the box: for example, size 60 px gives a 6 × 6 px mark.
        int checkWidth = size / 10;
        int checkHeight = size / 10;
        Drawable check_btn_bg;
        check_btn_bg = balanceEnabled ? ButtonDrawables.createCheckboxDrawableWithMark(
                size,
                boxSize,
                checkWidth,
                checkHeight,
                Color.parseColor("#e1e3e6"),
                getResources().getColor(WalletColorIds.theme_color)
        ) : ButtonDrawables.createRadioCheckSelector(
                size,
                boxSize,
                checkWidth,
                getResources().getColor(WalletColorIds.theme_color)
        );
        checkBox.setBackgroundDrawable(check_btn_bg);

        checkBox.setChecked(isCheck);
    }

}
