/*
 * Handles keys on a RegisterDownSmsCaptchaView: on Enter it calls hideSoftInput with the view's a
 * and b results, puts the cursor at the end of b's text, then calls the view's static c.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaKeyListener implements View.OnKeyListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaKeyListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    /**
     * Returning true consumes Enter, and other keys fall
     * through to default handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UrlOpener.hideSoftInput(RegisterDownSmsCaptchaView.a(this.view), (View) RegisterDownSmsCaptchaView.b(this.view));
            // The selection index equals the text length, so for "1234" the cursor lands at 4,
            // after the last character.
            RegisterDownSmsCaptchaView.b(this.view).setSelection(RegisterDownSmsCaptchaView.b(this.view).getText()
                .toString().length());
            RegisterDownSmsCaptchaView.c(this.view);
            return true;
        }
        return false;
    }
}
