/*
 * Labelled single-line input built in code as a vertical stack: a horizontal row holding a label
 * and a transparent EditText, followed by a divider line. getValidatedText runs the text from
 * getRawText through the optional InputValidator, returning it when valid and otherwise showing
 * the validator's message and throwing. Subclasses override getRawText to normalise input and
 * install their own validator from their init, which runs after this class's constructor has built
 * the views.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wifi.wn.R;

import unnamed.AppMessage;
import unnamed.CardNoFormatter;
import unnamed.InputValidator;
import unnamed.InvalidStateException;
import unnamed.WalletColorIds;

/**
 * Labelled single-line input: a 43dp row with an 80dp label (13dp left margin) and the input
 * filling the rest (5dp left, 13dp right), ended by a bottom line. Subclasses override getRawText to normalise the text
 * before validation.
 */
public class QPWalletEditText extends LinearLayout {
    private TextView labelView;
    private EditText inputView;
    private InputValidator validator;

    public QPWalletEditText(Context context) {
        super(context);
        init();
    }

    public QPWalletEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The outer layout stacks the row above the divider.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        
        labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        labelView.setTextColor(getResources().getColor(WalletColorIds.viewId13));
        
        // The label has a fixed 80dp width, so input fields in a form line up whatever the label
        // text is.
        LayoutParams lp1 = new LayoutParams(CardNoFormatter.dpToPx(getContext(), 80), LayoutParams.WRAP_CONTENT);
        lp1.leftMargin = CardNoFormatter.dpToPx(getContext(), 13);
        
        layout.addView(labelView, lp1);
        
        inputView = new EditText(getContext());
        inputView.setSingleLine();
        inputView.setBackgroundColor(Color.TRANSPARENT);
        
        inputView.setPadding(0, 0, 0, 0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        inputView.setTextColor(getResources().getColor(WalletColorIds.viewId13));
        inputView.setHintTextColor(getResources().getColor(WalletColorIds.viewId12));
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setCursorVisible(true);
        
        // The input takes the row space left after the label and its margins.
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp2.leftMargin = CardNoFormatter.dpToPx(getContext(), 5);
        lp2.rightMargin = CardNoFormatter.dpToPx(getContext(), 13);
        
        layout.addView(inputView, lp2);
        
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, CardNoFormatter.dpToPx(getContext(), 43)));
        
        // The bottom line ends the field; a form removes the last visible field's line.
        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.qpay_wallet_divider));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.qpay_divider_height)));
    }
    
    /**
     * Default returns the text as typed; the amount and card subclasses override it.
     */
    protected String getRawText() {
        return inputView.getText().toString();
    }
    
    public void setLabelRes(int resId) {
        labelView.setText(resId);
    }
    
    /**
     * A null validator makes getValidatedText accept any text.
     */
    public void setValidator(InputValidator validator){
        this.validator = validator;
    }
    
    public void setHint(String text) {
        inputView.setHint(text);
    }

    public void hideLabel() {
        labelView.setVisibility(View.GONE);
    }
    
    public void setLabel(String text) {
        labelView.setText(text);
    }
    
    public EditText getInputView() {
        return inputView;
    }
    
    /**
     * Invalid text shows an info message with the validator's text, moves focus to the input and
     * throws InvalidStateException, so a caller's submit path stops at this call.
     */
    public String getValidatedText() {
        String text = getRawText();
        boolean isValid = validator == null || validator.isValid(text);
        if (isValid) {
            return text;
        }
        
        AppMessage errorMessage = AppMessage.makeText(getContext(), "", AppMessage.STYLE_INFO);
        // Any messages already showing are dismissed before this one appears.
        AppMessage.dismissAll();
        errorMessage.setText2(validator.getValue());
        errorMessage.show();
        inputView.requestFocus();
        throw new InvalidStateException();
    }
    
}
