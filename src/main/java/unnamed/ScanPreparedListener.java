/*
 * Once the scan view is ready, attaches the activity's decode result listener. It then starts
 * scanning right away when the fold view is already UNFOLDED. Otherwise it registers the unfold
 * progress listener and starts unfolding.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;
import com.qihoo.freewifi.utils.Logger;

public class ScanPreparedListener implements ScanViewPreparedListener {

    final BarcodeScanActivity activity;

    public ScanPreparedListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(BarcodeScanView view) {
        Logger.d("BarcodeScanActivity", "onPrepared");

        view.setOnDecodeResultListener(BarcodeScanActivity.getDecodeResultListener(activity));
        // Every other state, including the two in-motion ones, takes the unfold branch.
        if (BarcodeScanActivity.getUnfoldableView(activity).getState() == FoldState.UNFOLDED) {
            BarcodeScanActivity.triggerStartScanning(activity);
        } else {
            BarcodeScanActivity.getUnfoldableView(activity).setOnUnfoldProgressListener(
                    BarcodeScanActivity.getUnfoldProgressListener(activity));
            BarcodeScanActivity.getUnfoldableView(activity).unfold();
        }
    }

}
