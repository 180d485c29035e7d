/*
 * On any touch, calls UrlOpener.focusView and then UrlOpener.showSoftInput for the view from
 * b(view). Returning false leaves the event unconsumed, so the touched view still gets its normal
 * touch handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaTouchListener implements View.OnTouchListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaTouchListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        UrlOpener.focusView(RegisterDownSmsCaptchaView.b(this.view));
        UrlOpener.showSoftInput(RegisterDownSmsCaptchaView.a(this.view), RegisterDownSmsCaptchaView.b(this.view));
        return false;
    }
}
