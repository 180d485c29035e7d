/*
 * Closes the SMS code dialog when cancel is clicked, without sending or checking any code.
 */
package unnamed;

import android.view.View;

class SmsCancelClickListener extends ThrottledClickListener {

    final SmsCodeDialog dialog;

    SmsCancelClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThrottledClick(View view) {
        dialog.dismiss();
    }
}
