package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

/**
 * The scan screen's handler: message 3 carries the result of decoding a picture from the album
 * (null when none was found), message 4 restarts scanning after a minute without a result.
 */
public class BarcodeScanHandler extends Handler {

    final BarcodeScanActivity activity;

    public BarcodeScanHandler(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                BarcodeScanActivity.handleScanResultFor(activity, 1, (BarcodeResult) msg.obj);
                break;
            case 4:
                if (BarcodeScanActivity.resumed) {
                    BarcodeScanActivity.triggerStartScanning(activity);
                }
                break;
            default:
                break;
        }
    }
}
