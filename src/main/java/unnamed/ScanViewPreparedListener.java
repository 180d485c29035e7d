package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

/**
 * Told when the scan view's camera is ready and scanning can start.
 */
public interface ScanViewPreparedListener {
    void onPrepared(BarcodeScanView view);
}
