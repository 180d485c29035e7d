package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

/**
 * Told when the scan view has read a code.
 */
public interface DecodeResultListener {
    void onDecodeResult(BarcodeScanView view, BarcodeResult result);
}
