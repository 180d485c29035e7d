/*
 * On click, passes the VcardInfo given at construction to the activity's saveContact; the object
 * is held by reference, so later changes to it are seen.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class SaveContactListener implements View.OnClickListener {

    final VcardScanResultActivity activity;
    final VcardInfo info;

    public SaveContactListener(VcardScanResultActivity activity, VcardInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.saveContact(info);
    }

}
