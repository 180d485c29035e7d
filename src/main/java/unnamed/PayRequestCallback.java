/*
 * Captcha listener set by PayDialog. Each callback builds a new SMS code dialog from the mobile,
 * order, error flag and type, stores it on the activity and shows it.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayRequestCallback implements PayCallbackListener {

    final PayDialog dialog;

    PayRequestCallback(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onCallback(String order, String mobile, boolean haserror, int type) {
        QPWalletPayActivity.setUnbindDialog(dialog.payActivity, new SmsCodeDialog(dialog.payActivity, mobile, order, haserror, type));
        QPWalletPayActivity.getUnbindDialog(dialog.payActivity).show();
    }

}
