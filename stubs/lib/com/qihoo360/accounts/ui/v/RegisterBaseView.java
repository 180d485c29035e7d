/*
 * Stand-in for the common part of the outside accounts SDK's register forms (no public package):
 * a vertical form with a loading dialog and an error toast.
 */
package com.qihoo360.accounts.ui.v;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.UrlOpener;

public class RegisterBaseView extends LinearLayout {

    protected final Context context;
    private ProgressDialog loading;

    public RegisterBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    protected EditText addField(String hint) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        addView(edit);
        return edit;
    }

    protected void setLoading(boolean show) {
        if (show) {
            if (loading == null) {
                loading = new ProgressDialog(context);
                loading.setMessage("请稍候...");
            }
            loading.show();
        } else if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    protected void showError(int type, int errorNo, int errorQ, String errorMsg) {
        UrlOpener.showError(context, type, errorNo, errorQ, errorMsg);
    }
}
