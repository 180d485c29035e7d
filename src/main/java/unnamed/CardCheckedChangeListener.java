/*
 * Copies the checked state of a balance checkbox into the pay activity's use-balance flag on every
 * change, reaching the activity through the PayDialog it holds.
 */
package unnamed;

import android.widget.CompoundButton;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class CardCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PayDialog payActivity;

    CardCheckedChangeListener(PayDialog paydialog) {
        this.payActivity = paydialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QPWalletPayActivity.setUseBalanceFlag(payActivity.payActivity, isChecked);
    }

}
