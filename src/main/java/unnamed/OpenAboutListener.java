/*
 * Click listener that opens the about page in WebActivity, then closes the scan result activity
 * with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.barcode.BarCodeScanResultActivity;

public class OpenAboutListener implements View.OnClickListener {

     final BarCodeScanResultActivity activity;


    public OpenAboutListener(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String ABOUT_URL = "http://scan.example/about.html";
        WebActivity.show(activity, ABOUT_URL, "");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
