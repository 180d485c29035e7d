/*
 * Any touch calls UrlOpener.focusView and UrlOpener.showSoftInput on the view from
 * RegisterEmailView.a(view), with b(view) as the other argument. Returning false keeps normal
 * touch handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailFieldTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailFieldTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UrlOpener.focusView(RegisterEmailView.a(this.view));
        UrlOpener.showSoftInput(RegisterEmailView.b(this.view), RegisterEmailView.a(this.view));
        return false;
    }
}
