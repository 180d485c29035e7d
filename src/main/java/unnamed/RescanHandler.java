/*
 * Restarts scanning on the activity each time onRescanRequested is called.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class RescanHandler implements RescanListener {

    final BarcodeScanActivity activity;

    public RescanHandler(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRescanRequested() {
        BarcodeScanActivity.triggerStartScanning(activity);
    }

}
