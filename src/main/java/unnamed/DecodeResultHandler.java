/*
 * Forwards a decode result from a scan view to the activity with code 2, first clearing the view's
 * result listener so later results are not delivered through it.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class DecodeResultHandler implements DecodeResultListener {

    final BarcodeScanActivity activity;

    public DecodeResultHandler(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecodeResult(BarcodeScanView view, BarcodeResult result) {
        view.setOnDecodeResultListener(null);
        BarcodeScanActivity.handleScanResultFor(activity, 2, result);
    }

}
