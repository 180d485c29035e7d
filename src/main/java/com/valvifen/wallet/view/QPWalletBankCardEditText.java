/*
 * Bank card number field that accepts digits, formats input through BankCardTextWatcher, and
 * checks it with CardNumberValidator. getRawText strips spaces so validation sees only the digits.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.BankCardTextWatcher;
import unnamed.CardNumberValidator;

public class QPWalletBankCardEditText extends QPWalletEditText {
    /**
     * The watcher is built before init runs and is attached to the inner input there.
     */
    private final TextWatcher cardWatcher = new BankCardTextWatcher(this);
    private EditText editText;

    public QPWalletBankCardEditText(Context context) {
        super(context);
        init();
    }

    public QPWalletBankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public static EditText getEditText(QPWalletBankCardEditText view) {
        return view.editText;
    }

    private void init() {
        editText = getInputView();
        editText.addTextChangedListener(cardWatcher);
        // Limits typing to the number class.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        setValidator(new CardNumberValidator(getContext()));
    }

    @Override
    protected String getRawText() {
        // Example: "6222 0200 1234" gives "622202001234"; empty text gives "", not null as in the
        // amount field.
        String orig = editText.getText().toString();
        if (TextUtils.isEmpty(orig)) {
            return "";
        }

        return orig.replaceAll(" ", "");
    }

}
