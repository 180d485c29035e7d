/*
 * Stand-in for the outside accounts SDK's "activate your e-mail account" page (no public package).
 * The obfuscated statics are the accessors the SDK's listeners call.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RegisterEmailActiveView extends RegisterBaseView {

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(RegisterEmailActiveView view, boolean loading) {
        view.setLoading(loading);
    }

    /** Closes the activation dialog. */
    public static void a(RegisterEmailActiveView view) {
        view.setLoading(false);
    }

    /** Activated: the page is done. */
    public static void b(RegisterEmailActiveView view) {
        view.setVisibility(View.GONE);
    }

    public static Context c(RegisterEmailActiveView view) {
        return view.context;
    }
}
