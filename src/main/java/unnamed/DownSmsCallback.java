/*
 * Delivers request outcomes to RegisterDownSmsView. Every outcome begins with a(view, false).
 * onSuccess then hands over the response, and every other outcome calls view.e(). onError also
 * forwards its codes and message, while onSmsCodeFailed and onSmsCodeResult finish with g(view).
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsCallback implements CaptchaView {
    final RegisterDownSmsView view;

    public DownSmsCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        RegisterDownSmsView.a(this.view, false);
        RegisterDownSmsView.a(this.view, responseData);
    }

    @Override
    public void onError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsView.a(this.view, false);
        this.view.e();
        RegisterDownSmsView.a(this.view, errorNo, errorQ, errorMsg);
    }

    @Override
    public void onNeedCaptcha() {
        RegisterDownSmsView.a(this.view, false);
        this.view.e();
    }

    @Override
    public void onCaptchaError(int errorNo, int errorQ, String errorMsg) {
        RegisterDownSmsView.a(this.view, false);
        this.view.e();
    }

    @Override
    public void onSmsCodeFailed() {
        RegisterDownSmsView.a(this.view, false);
        this.view.e();
        RegisterDownSmsView.g(this.view);
    }

    @Override
    public void onSmsCodeResult(boolean widgetOn) {
        RegisterDownSmsView.a(this.view, false);
        this.view.e();
        RegisterDownSmsView.g(this.view);
    }
}
