/*
 * Keeps the pay screen's confirm button enabled only while the agreement checkbox is checked, by
 * copying each checked-state change onto the button.
 */
package unnamed;

import android.widget.CompoundButton;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QPWalletBankCardPayActivity activity;

    public AgreementCheckListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.activity.findViewById(WidgetIds.confirmButton).setEnabled(isChecked);
    }
}
