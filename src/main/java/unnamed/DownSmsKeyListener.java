/*
 * Gives a RegisterDownSmsView the same Enter handling as the captcha listener: hideSoftInput with
 * a and b, cursor to the end of b's text, then the view's static c.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsKeyListener implements View.OnKeyListener {
    final RegisterDownSmsView view;

    public DownSmsKeyListener(RegisterDownSmsView view) {
        this.view = view;
    }

    /**
     * Enter is consumed, and other keys return false for
     * default handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UrlOpener.hideSoftInput(RegisterDownSmsView.a(this.view), (View) RegisterDownSmsView.b(this.view));
            // For empty text the index is 0, which is still a valid selection.
            RegisterDownSmsView.b(this.view).setSelection(RegisterDownSmsView.b(this.view).getText().toString()
                .length());
            RegisterDownSmsView.c(this.view);
            return true;
        }
        return false;
    }
}
