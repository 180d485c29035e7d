/*
 * Stand-in for the outside accounts SDK's e-mail field with address suggestions (no public
 * package): an AutoCompleteTextView.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class EmailInputView extends AutoCompleteTextView {

    public EmailInputView(Context context) {
        super(context);
    }

    /** The typed address. */
    public CharSequence a() {
        return getText();
    }

    /** The text field itself. */
    public AutoCompleteTextView c() {
        return this;
    }
}
