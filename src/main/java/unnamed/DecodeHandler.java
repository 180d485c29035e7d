/*
 * Decodes a barcode from an image Uri on the looper given at construction. It reports the outcome
 * to the scan activity's handler as message 3, carrying a BarcodeResult or null when nothing was
 * decoded. Only messages with what 2 are handled, and their obj must be the image Uri.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo360.barcode.libs.IBarcodeInfo;

public class DecodeHandler extends Handler {

    final BarcodeScanActivity activity;

    public DecodeHandler(BarcodeScanActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
        BarcodeDecoder.init(activity.getApplicationContext(), getClass().getClassLoader());
        this.decoder = new BarcodeDecoder(null);
        this.decoder.getDecoder().setType(this.decodeType);
    }

    /**
     * Starts at 2 and is flipped between 2 and 1 by switchDecodeType; the flip is kept after a
     * retry, so the next image starts with the type last tried.
     */
    private int decodeType = 2;
    private BarcodeDecoder decoder;

    private void switchDecodeType() {
        if (decodeType == 2) {
            decodeType = 1;
        } else {
            decodeType = 2;
        }
        decoder.getDecoder().setType(decodeType);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            IBarcodeInfo info = null;
            try {
                info = decoder.getDecoder().decode(activity.getApplicationContext(),
                        activity.getContentResolver(), (Uri) msg.obj);
                Logger.d(BarcodeScanActivity.getLogTag(), "decodeType:"
                        + decodeType + "  " + info);
                if (info == null) {
                    // retry once with the other decode type
                    switchDecodeType();
                    info = decoder.getDecoder().decode(activity.getApplicationContext(),
                            activity.getContentResolver(), (Uri) msg.obj);
                }
                Logger.d(BarcodeScanActivity.getLogTag(), "decodeType:"
                        + decodeType + "  " + info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BarcodeResult result = info != null ? new BarcodeResult(info) : null;

            BarcodeScanActivity.getHandler(activity).obtainMessage(3, result).sendToTarget();
            break;

        default:
            break;
        }
    }

}
