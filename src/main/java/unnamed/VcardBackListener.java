/*
 * Makes a click behave like the back key by calling the vcard activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class VcardBackListener implements View.OnClickListener {

    final VcardScanResultActivity activity;

    public VcardBackListener(VcardScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
