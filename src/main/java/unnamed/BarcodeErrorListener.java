package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;
import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

/**
 * Tells the user the camera cannot scan, in the scan screen's dialog.
 */
public class BarcodeErrorListener implements ScanErrorListener {

    final BarcodeScanActivity activity;

    public BarcodeErrorListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(BarcodeScanView view, int errorCode) {
        Logger.d(BarcodeScanActivity.getLogTag(), "scan error " + errorCode);
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = BarcodeScanActivity.getDialog(activity);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.barcode_scan_error)
                    .setPositiveButton(R.string.barcode_scan_ok, new ScanDialogDismissListener(this))
                    .create();
            BarcodeScanActivity.setDialog(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
