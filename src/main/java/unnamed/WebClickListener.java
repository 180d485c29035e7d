/*
 * Opens the card's URL in WebActivity, then sets RESULT_OK and finishes the vcard activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class WebClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;
    final VcardInfo info;

    public WebClickListener(VcardScanResultActivity activity, VcardInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String url = info.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        WebActivity.show(activity, url, null);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
