package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

/**
 * Told when the scan view has finished scanning and hides its hint.
 */
public interface ViewHideListener {
    void onHintHidden(BarcodeScanView view);
}
