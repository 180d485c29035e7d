/*
 * Makes a click behave like the back key by calling the activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.TextScanResultActivity;

public class TextScanBackListener implements View.OnClickListener {

    final TextScanResultActivity activity;

    public TextScanBackListener(TextScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
