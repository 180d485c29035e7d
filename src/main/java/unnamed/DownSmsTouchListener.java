/*
 * Any touch calls UrlOpener.focusView and UrlOpener.showSoftInput on the view from
 * RegisterDownSmsView.d(view), not b(view) as DownSmsFieldTouchListener does. Returning false lets
 * normal touch handling continue.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UrlOpener.focusView(RegisterDownSmsView.d(this.view));
        UrlOpener.showSoftInput(RegisterDownSmsView.a(this.view), RegisterDownSmsView.d(this.view));
        return false;
    }
}
