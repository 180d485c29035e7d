/*
 * Turns messages for a BarcodeScanView into listener calls on the looper of the thread that
 * created the handler. Code 15 reports the hint hidden, 14 applies the pending state and reports
 * the view prepared, and 18 blacks out the background and reports an error. Code 19 makes the
 * background transparent, and 3 delivers a decode result. Each listener is optional and skipped
 * when null; other codes are ignored.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanView;
import com.qihoo.freewifi.utils.Logger;

public class ScanViewHandler extends Handler {

    public ScanViewHandler(BarcodeScanView scanView) {
        this.view = scanView;
    }

    final BarcodeScanView view;

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 15:
            if (BarcodeScanView.getHideListener(this.view) != null) {
                BarcodeScanView.getHideListener(this.view).onHintHidden(this.view);
            }
            break;

        case 14:
            // The pending state is applied before the prepared listener runs, so that listener
            // already sees it.
            BarcodeScanView.applyPendingState(this.view, BarcodeScanView.getPendingState(this.view));
            if (BarcodeScanView.getPreparedListener(this.view) != null) {
                BarcodeScanView.getPreparedListener(this.view).onPrepared(this.view);
            }
            break;

        case 18:
            this.view.setBackgroundColor(Color.BLACK);
            Logger.d(BarcodeScanView.getLogTag(),
                    "MSG_SCAN_ERROR setBackgroundColor(Color.BLACK)");
            if (BarcodeScanView.getErrorListener(this.view) != null) {
                // arg1 carries the error code handed to the listener.
                BarcodeScanView.getErrorListener(this.view).onError(this.view, msg.arg1);
            }
            break;

        case 19:
            this.view.setBackgroundColor(Color.TRANSPARENT);
            break;

        case 3:
            if (BarcodeScanView.getDecodeResultListener(this.view) != null) {
                // obj is cast to BarcodeResult and may be null; it is passed on unchanged.
                BarcodeScanView.getDecodeResultListener(this.view).onDecodeResult(this.view,
                        (BarcodeResult) msg.obj);
            }
            break;

        default:
            break;
        }
    }

}
