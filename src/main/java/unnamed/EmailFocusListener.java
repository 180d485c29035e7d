/*
 * When onFocus fires, calls UrlOpener.focusView on the view from RegisterEmailView.a(view) and
 * does nothing else.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailFocusListener implements EmailFocusCallback {
    final RegisterEmailView view;

    public EmailFocusListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onFocus() {
        UrlOpener.focusView(RegisterEmailView.a(this.view));
    }
}
