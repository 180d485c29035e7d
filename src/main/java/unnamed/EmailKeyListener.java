/*
 * Moves input onward inside a RegisterEmailView on Enter, targeting the view from a; unlike the
 * other Enter listeners here, it calls showSoftInput and never calls c.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailKeyListener implements View.OnKeyListener {
    final RegisterEmailView view;

    public EmailKeyListener(RegisterEmailView view) {
        this.view = view;
    }

    /**
     * On Enter it moves focus to a, shows input and puts the cursor
     * at the end.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Focus is given first so that the keyboard request in the next line is made for the
            // view that now holds focus.
            UrlOpener.focusView(RegisterEmailView.a(this.view));
            UrlOpener.showSoftInput(RegisterEmailView.b(this.view), RegisterEmailView.a(this.view));
            RegisterEmailView.a(this.view).setSelection(RegisterEmailView.a(this.view).getText().toString().length());
            return true;
        }
        return false;
    }
}
