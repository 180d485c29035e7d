/*
 * Handles captcha request outcomes for RegisterDownSmsCaptchaView in the same shape as
 * CaptchaCallback, but through the b(...) and e(...) helpers. Every outcome starts with b(view,
 * false). Every outcome except onSuccess then calls e(view), and only onError forwards its error
 * codes and message.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaErrorCallback implements CaptchaView {
    final RegisterDownSmsCaptchaView view;

    public CaptchaErrorCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.a(this.view, responseData);
    }

    @Override
    public void onError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.e(this.view);
        RegisterDownSmsCaptchaView.b(this.view, errorNo, errorQ, errorMsg);
    }

    @Override
    public void onNeedCaptcha() {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.e(this.view);
    }

    @Override
    public void onCaptchaError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.e(this.view);
    }

    @Override
    public void onSmsCodeFailed() {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.e(this.view);
    }

    @Override
    public void onSmsCodeResult(boolean widgetOn) {
        RegisterDownSmsCaptchaView.b(this.view, false);
        RegisterDownSmsCaptchaView.e(this.view);
        UrlOpener.hideSoftInput(RegisterDownSmsCaptchaView.a(this.view), RegisterDownSmsCaptchaView.b(this.view));
        UrlOpener.hideSoftInput(RegisterDownSmsCaptchaView.a(this.view), RegisterDownSmsCaptchaView.f(this.view));
    }
}
