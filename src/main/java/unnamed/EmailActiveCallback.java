/*
 * Reports the result of an email activation request to RegisterEmailActiveView. Both outcomes call
 * a(view, false) and then a(view). Success goes on to b(view), while an error goes to
 * UrlOpener.showError with c(view), the code 5 and the error details.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

public class EmailActiveCallback implements EmailActiveView {
    final RegisterEmailActiveView view;

    public EmailActiveCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        RegisterEmailActiveView.a(this.view, false);
        RegisterEmailActiveView.a(this.view);
        RegisterEmailActiveView.b(this.view);
    }

    @Override
    public void onError(int errorNo, int errorQ, String errorMsg) {
        RegisterEmailActiveView.a(this.view, false);
        RegisterEmailActiveView.a(this.view);
        UrlOpener.showError(RegisterEmailActiveView.c(this.view), 5, errorNo, errorQ, errorMsg);
    }
}
