/*
 * Row that shows one bank card's logo, bank name and last four digits, plus two action views
 * toggled by setActionState. init inflates the row layout into this view, finds the children, and
 * gives the add-card view a check-mark drawable. setLayoutState sets the margins and visibility of
 * two other inner views for four layout variants, and bind fills the row from a BankCardModel.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BankCardModel;
import unnamed.BankLogoLoader;
import unnamed.ButtonDrawables;
import unnamed.CardNoFormatter;
import unnamed.ColorIds;
import unnamed.ResourceIdsA;
import unnamed.ViewIdRes;
import unnamed.WalletColorIds;

/**
 * Implements layout for showing the binding state of one bank card.
 */
public class QPWalletBindBankCardView extends RelativeLayout {
    public QPWalletBindBankCardView(Context context) {
        super(context);
        init();
    }

    public QPWalletBindBankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ImageView logoView;
    private TextView nameView;
    private TextView tailView;

    private View bindCardView;
    private View addCardView;

    private void init() {
        // inflate the container
        inflate(getContext(), ResourceIdsA.resIdH, this);
        setBackgroundColor(getResources().getColor(WalletColorIds.viewId10));

        logoView = (ImageView) findViewById(ViewIdRes.widgetId29);
        nameView = (TextView) findViewById(ViewIdRes.widgetId107);
        tailView = (TextView) findViewById(ViewIdRes.widgetId106);
        
        addCardView = findViewById(ViewIdRes.widgetId150);
        int size = getResources().getDimensionPixelSize(ColorIds.colorId4);
        int width = getResources().getDimensionPixelSize(ColorIds.colorId3);
        // The drawable is square with side size and uses width from the second dimension; the
        // third argument is a tenth of size, so 40px gives 4px.
        BitmapDrawable drawable = ButtonDrawables.createCheckMark(size, width, size / 10, getResources().getColor(WalletColorIds.viewId22));
        addCardView.setBackgroundDrawable(drawable);

        bindCardView = findViewById(ViewIdRes.widgetId149);
    }

    /**
     * State 1 shows both views without side margins, 2 insets the margin view by 12dp each side, 3
     * hides the layout view and keeps the inset, 4 hides it without the inset; any other value
     * leaves the params as they were.
     */
    public void setLayoutState(int state) {
        View layout = findViewById(ViewIdRes.widgetId152);
        View margin = findViewById(ViewIdRes.widgetId151);

        LayoutParams lp1 = (LayoutParams) layout.getLayoutParams();
        LayoutParams lp2 = (LayoutParams) margin.getLayoutParams();

        switch (state) {
            case 1:
                lp1.leftMargin = 0;
                lp1.rightMargin = 0;
                
                lp2.leftMargin = 0;
                lp2.rightMargin = 0;
                
                layout.setVisibility(View.VISIBLE);
                margin.setVisibility(View.VISIBLE);
                break;

            case 2:
                lp1.leftMargin = 0;
                lp1.rightMargin = 0;
                
                lp2.leftMargin = CardNoFormatter.dpToPx(getContext(), 12);
                lp2.rightMargin = CardNoFormatter.dpToPx(getContext(), 12);
                
                layout.setVisibility(View.VISIBLE);
                margin.setVisibility(View.VISIBLE);
                break;

            case 3:
                lp1.leftMargin = 0;
                lp1.rightMargin = 0;
                
                lp2.leftMargin = CardNoFormatter.dpToPx(getContext(), 12);
                lp2.rightMargin = CardNoFormatter.dpToPx(getContext(), 12);
                
                layout.setVisibility(View.GONE);
                margin.setVisibility(View.VISIBLE);
                break;

            case 4:
                lp1.leftMargin = 0;
                lp1.rightMargin = 0;
                
                lp2.leftMargin = 0;
                lp2.rightMargin = 0;
                
                layout.setVisibility(View.GONE);
                margin.setVisibility(View.VISIBLE);
                break;
        }

        // The params are set back even when unchanged so the new margins take effect on the next
        // layout.
        layout.setLayoutParams(lp1);
        margin.setLayoutParams(lp2);
    }

    public void bind(BankCardModel model) {
        BankLogoLoader loader = new BankLogoLoader(getContext());
        // The logo is looked up by a key built from the logo URL and bank type; if load returns
        // null, the logo's background stays as it was.
        String cacheKey = BankLogoLoader.cacheKey(model.bankLogoUrl, model.bankType);
        Drawable drawable = loader.load(cacheKey, logoView);
        
        if (drawable != null) {
            logoView.setBackgroundDrawable(drawable);
        }

        nameView.setText(model.bankName);
        // The last four digits follow a fixed label prefix.
        tailView.setText("\u5c3e\u53f7" + model.lastFourDigits);
    }

    /**
     * 1 shows the bind view, 2 shows the add view, 3 hides both; any other value leaves visibility
     * unchanged.
     */
    public void setActionState(int state) {
        switch (state) {
            case 1:
                bindCardView.setVisibility(View.VISIBLE);
                addCardView.setVisibility(View.GONE);
                break;
                
            case 2:
                bindCardView.setVisibility(View.GONE);
                addCardView.setVisibility(View.VISIBLE);
                break;
                
            case 3:
                bindCardView.setVisibility(View.GONE);
                addCardView.setVisibility(View.GONE);
                break;
        }

    }
    
}
