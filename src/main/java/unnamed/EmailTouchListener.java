/*
 * Any touch calls UrlOpener.focusView and showSoftInput for the view returned by d(view).c(),
 * passing b(view) to showSoftInput. Returning false leaves the touch unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UrlOpener.focusView(RegisterEmailView.d(this.view).c());
        UrlOpener.showSoftInput(RegisterEmailView.b(this.view), RegisterEmailView.d(this.view).c());
        return false;
    }
}
