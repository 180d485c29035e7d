/*
 * Amount field that keeps the system soft keyboard from opening and parses the decimal typed into
 * a count of hundredths. init records the original input type, sets it to 0, and installs a touch
 * listener, an amount input filter, an amount validator and a text watcher. getRawText feeds
 * getValidatedText in the base class, so the validator sees the converted integer string or null.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.math.BigDecimal;

import unnamed.AmountEditTouchListener;
import unnamed.AmountInputFilter;
import unnamed.AmountKeyListener;
import unnamed.AmountTextWatcher;
import unnamed.AmountValidator;
import unnamed.KeyboardListener;

/**
 * The input type is kept in inputType (exposed by getOriginalInputType) before being set to 0.
 * Type 0 means the field does not request the system soft keyboard, so the cursor is made visible
 * explicitly.
 */
public class QPWalletAmountEditText extends QPWalletEditText {
    /**
     * Holds the input type configured before init forces it to 0.
     */
    private int inputType;
    /**
     * Created at construction and exposed through getAmountWatcher.
     */
    private KeyboardListener amountWatcher = new AmountKeyListener(this);

    public QPWalletAmountEditText(Context context) {
        super(context);
        init();
    }

    public QPWalletAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public static KeyboardListener getAmountWatcher(QPWalletAmountEditText view) {
        return view.amountWatcher;
    }
    
    public static int getOriginalInputType(QPWalletAmountEditText view) {
        return view.inputType;
    }

    private void init() {
        // Must be read before the next line sets the type to 0, or the original would be lost.
        inputType = getInputView().getInputType();
        getInputView().setInputType(0);
        getInputView().setCursorVisible(true);
        initTouch();
        
        getInputView().setFilters(new InputFilter[] { new AmountInputFilter(this) });
        setValidator(new AmountValidator(getContext()));
        getInputView().addTextChangedListener(new AmountTextWatcher(this));
    }

    private void initTouch() {
        getInputView().setOnTouchListener(new AmountEditTouchListener(this));
    }

    /**
     * Example: "12.34" gives "1234", "0.005" gives "0" since longValue drops the fraction, and
     * "abc" or empty text gives null.
     */
    @Override
    protected String getRawText() {
        String text = super.getRawText();
        if (!TextUtils.isEmpty(text)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(text);
                long value = bigDecimal.multiply(new BigDecimal(100)).longValue();
                return new StringBuilder(String.valueOf(value)).toString();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
