/*
 * Passes the checked radio button's id straight to applyDecoderTypeFor, which decides the decoder
 * type from it.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class ScanModeListener implements RadioGroup.OnCheckedChangeListener {

    final BarcodeScanActivity activity;

    public ScanModeListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        BarcodeScanActivity.applyDecoderTypeFor(activity, checkedId);
    }

}
