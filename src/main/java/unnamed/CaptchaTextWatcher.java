/*
 * Shows the view from d while b holds text and removes it while b is empty, re-checking after
 * every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaTextWatcher implements TextWatcher {
    final RegisterDownSmsCaptchaView view;

    public CaptchaTextWatcher(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    /**
     * Only afterTextChanged reacts; this and the next callback are required by TextWatcher and do
     * nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads b's text rather than s; with "" the view is GONE (no layout space), with "7" it is
        // VISIBLE.
        if (RegisterDownSmsCaptchaView.b(this.view).getText().toString().length() > 0) {
            RegisterDownSmsCaptchaView.d(this.view).setVisibility(View.VISIBLE);
        } else {
            RegisterDownSmsCaptchaView.d(this.view).setVisibility(View.GONE);
        }
    }
}
