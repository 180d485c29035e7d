/*
 * Finishes typing in a RegisterEmailView field on Enter: the view from a, the same one
 * EmailKeyListener focuses, is the one acted on before the view's static c is called.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailSuggestKeyListener implements View.OnKeyListener {
    final RegisterEmailView view;

    public EmailSuggestKeyListener(RegisterEmailView view) {
        this.view = view;
    }

    /**
     * On Enter it hides input, moves the cursor to the end, then
     * calls c.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UrlOpener.hideSoftInput(RegisterEmailView.b(this.view), (View) RegisterEmailView.a(this.view));
            RegisterEmailView.a(this.view).setSelection(RegisterEmailView.a(this.view).getText().toString().length());
            // c runs last, after the keyboard call and with the cursor already at the text end.
            RegisterEmailView.c(this.view);
            return true;
        }
        return false;
    }
}
