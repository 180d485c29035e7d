/*
 * Any touch calls UrlOpener.focusView and then UrlOpener.showSoftInput on the view from
 * RegisterDownSmsView.b(view). Returning false leaves the touch unconsumed, so normal handling
 * still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsFieldTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsFieldTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UrlOpener.focusView(RegisterDownSmsView.b(this.view));
        UrlOpener.showSoftInput(RegisterDownSmsView.a(this.view), RegisterDownSmsView.b(this.view));
        return false;
    }
}
