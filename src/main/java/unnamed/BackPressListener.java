/*
 * Click listener that routes a tap on a view to the scan result activity's back handling, so the
 * control behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.BarCodeScanResultActivity;

public class BackPressListener implements View.OnClickListener{

    final BarCodeScanResultActivity activity;

    public BackPressListener(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
