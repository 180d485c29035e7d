/*
 * Routes EmailView outcomes into RegisterEmailView. Each outcome calls a(view, false), and every
 * outcome except onSuccess also calls view.b(). Both captcha outcomes end with h(view), and an
 * activation request opens a mail URL before i(view).
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailSubmitCallback implements EmailView {
    final RegisterEmailView view;

    public EmailSubmitCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        RegisterEmailView.a(this.view, false);
        RegisterEmailView.a(this.view, responseData);
    }

    @Override
    public void onError(int errorNo, int errorQ, String errorMsg) {
        RegisterEmailView.a(this.view, false);
        this.view.b();
        RegisterEmailView.a(this.view, errorNo, errorQ, errorMsg);
    }

    @Override
    public void onNeedCaptcha() {
        RegisterEmailView.a(this.view, false);
        this.view.b();
        RegisterEmailView.h(this.view);
    }

    @Override
    public void onCaptchaError(int errorNo, int errorQ, String errorMsg) {
        RegisterEmailView.a(this.view, false);
        this.view.b();
        RegisterEmailView.h(this.view);
        // The error is shown, with code 2, only when errorMsg is non-empty; a null or empty
        // message still gets the h(view) step above.
        if (!TextUtils.isEmpty(errorMsg)) {
            UrlOpener.showError(RegisterEmailView.b(this.view), 2, errorNo, errorQ, errorMsg);
        }
    }

    @Override
    public void onNeedEmailActive(String emailUrl) {
        // A null or empty emailUrl is replaced by one built from d(view).a(): the text after the
        // first @ follows the mail. prefix, so x@host yields the host part. With no @, indexOf
        // returns -1, the start becomes 0 and the whole text is used.
        if (TextUtils.isEmpty(emailUrl)) {
            String emailStr = RegisterEmailView.d(this.view).a().toString();
            emailUrl = "http://mail." + emailStr.substring(emailStr.indexOf("@") + 1, emailStr.length());
        }
        UrlOpener.openUrl(RegisterEmailView.b(this.view), emailUrl);
        RegisterEmailView.a(this.view, false);
        this.view.b();
        RegisterEmailView.i(this.view);
    }
}
