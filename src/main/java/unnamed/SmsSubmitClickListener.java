/*
 * Submits the typed SMS code only when it is non-empty and exactly the dialog's code length;
 * otherwise it toasts through the pay activity. While codeLength is still 0, every input is
 * rejected.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

class SmsSubmitClickListener extends ThrottledClickListener {

    final SmsCodeDialog dialog;

    SmsSubmitClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThrottledClick(View view) {
        if (!TextUtils.isEmpty(dialog.codeInput.getInputView().getText()) && dialog.codeInput.getInputView().getText().length() == dialog.codeLength) {
            dialog.verifySmsCode(dialog.codeInput.getInputView().getText().toString());
        } else {
            dialog.payActivity.showToast(dialog.payActivity, StringIds.captchaInvalid);
        }
    }
}
