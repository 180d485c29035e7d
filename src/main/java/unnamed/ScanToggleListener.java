/*
 * Turns the flashlight on when the button is checked and off when it is unchecked, through the
 * activity's decoder manager.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class ScanToggleListener implements CompoundButton.OnCheckedChangeListener {

    final BarcodeScanActivity activity;

    public ScanToggleListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BarcodeScanActivity.getDecoderManager(activity).setFlashlightOn(isChecked);
    }

}
