/*
 * Ends the scan screen once folding finishes: it goes home through navigateHomeFor only when the
 * activity was started from the launcher, and finishes the activity in both cases.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.utils.Logger;

public class FoldFinishHandler implements FoldFinishListener {

    final BarcodeScanActivity activity;

    public FoldFinishHandler(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFoldFinish() {
        Logger.d(BarcodeScanActivity.getLogTag(), "onFoldFinish");
        if (BarcodeScanActivity.isLaunchedFromLauncher(activity)) {
            BarcodeScanActivity.navigateHomeFor(activity);
        }
        activity.finish();
    }

}
