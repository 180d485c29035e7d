/*
 * Routes each outcome of a captcha request back into RegisterDownSmsCaptchaView through its static
 * helpers. Every method except onSmsCodeResult first calls a(view, false). onSuccess then passes
 * the response on, and the other outcomes call view.b(); only onError also forwards its error
 * numbers and message.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaCallback implements CaptchaView {
    final RegisterDownSmsCaptchaView view;

    public CaptchaCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        RegisterDownSmsCaptchaView.a(this.view, false);
        RegisterDownSmsCaptchaView.a(this.view, responseData);
    }

    @Override
    public void onError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsCaptchaView.a(this.view, false);
        this.view.b();
        RegisterDownSmsCaptchaView.a(this.view, errorNo, errorQ, errorMsg);
    }

    @Override
    public void onNeedCaptcha() {
        RegisterDownSmsCaptchaView.a(this.view, false);
        this.view.b();
    }

    @Override
    public void onCaptchaError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsCaptchaView.a(this.view, false);
        this.view.b();
    }

    @Override
    public void onSmsCodeFailed() {
        RegisterDownSmsCaptchaView.a(this.view, false);
        this.view.b();
    }

    /**
     * The result flag is ignored and nothing is called, so this outcome leaves the view exactly as
     * it was.
     */
    @Override
    public void onSmsCodeResult(boolean result) {
    }
}
