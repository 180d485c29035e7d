/*
 * Asks the dialog for a new SMS code when resend is clicked; the click goes through the throttled
 * base listener.
 */
package unnamed;

import android.view.View;

class SmsResendClickListener extends ThrottledClickListener {

    final SmsCodeDialog dialog;

    SmsResendClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.sendSmsCode();
    }
}
