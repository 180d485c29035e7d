/*
 * Ties a button's enabled state to a compound button's checked state, so the guarded button can be
 * pressed only while the agreement box is ticked.
 */
package unnamed;

import android.widget.Button;
import android.widget.CompoundButton;

import com.valvifen.wallet.WalletFragment;

public class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final WalletFragment fragment;

    private final Button toggleButton;

    public AgreementCheckedListener(WalletFragment fragment, Button toggleButton) {
        this.fragment = fragment;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every toggle, so the button follows the box; before the first change, its
        // enabled state is whatever was set earlier.
        toggleButton.setEnabled(isChecked);
    }
}
