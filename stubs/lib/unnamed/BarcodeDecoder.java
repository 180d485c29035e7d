/*
 * Stand-in for the loader of the barcode decoding library (proprietary, no served package): the
 * library is not loaded from a plug-in here; its decoder is the ZXing-based
 * com.qihoo360.barcode.libs.ZxingBarcodeDecoder.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.barcode.libs.IBarcodeDecoder;
import com.qihoo360.barcode.libs.ZxingBarcodeDecoder;

public class BarcodeDecoder {

    private final IBarcodeDecoder decoder = new ZxingBarcodeDecoder();

    /**
     * Readies the library. The library is built in here, so there is no plug-in to load with
     * the class loader.
     */
    public static void init(Context context, ClassLoader classLoader) {
    }

    /**
     * @param context not needed by the built-in decoder (callers pass null).
     */
    public BarcodeDecoder(Context context) {
    }

    public IBarcodeDecoder getDecoder() {
        return decoder;
    }
}
