/*
 * Passes EmailListener results to RegisterEmailView. Both outcomes first call b(view, false). Then
 * a(view, result) runs on success, or a(view, errorNo) on error.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailCallback implements EmailListener {
    final RegisterEmailView view;

    public EmailCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(EmailResult emailView) {
        RegisterEmailView.b(this.view, false);
        RegisterEmailView.a(this.view, emailView);
    }

    @Override
    public void onError(int errorNo) {
        RegisterEmailView.b(this.view, false);
        RegisterEmailView.a(this.view, errorNo);
    }
}
