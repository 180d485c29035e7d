/*
 * When the scan view reports its hint hidden, hides the activity's flashlight button with
 * View.GONE, so it also stops taking layout space.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class ScanViewHideListener implements ViewHideListener {

    final BarcodeScanActivity activity;

    public ScanViewHideListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHintHidden(BarcodeScanView view) {
        BarcodeScanActivity.getFlashlightButton(activity).setVisibility(View.GONE);
    }

}
