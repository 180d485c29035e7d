package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

/**
 * Told when the scan view cannot scan (the camera cannot be opened or fails).
 */
public interface ScanErrorListener {
    void onError(BarcodeScanView view, int errorCode);
}
