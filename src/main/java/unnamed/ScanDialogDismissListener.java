/*
 * Dismisses the scan activity's current dialog, found through the error listener's activity,
 * whichever button is pressed and regardless of the dialog passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

class ScanDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    ScanDialogDismissListener(BarcodeErrorListener bs) {
        errorListener = bs;
    }

    public void onClick(DialogInterface dialog, int which) {
        BarcodeScanActivity.getDialog(errorListener.activity).dismiss();
    }

    final BarcodeErrorListener errorListener;
}
