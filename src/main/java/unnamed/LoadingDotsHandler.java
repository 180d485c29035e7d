/*
 * Animates a "fetching data" label on the scan result screen by cycling the dot strings '.', '..'
 * and '...' every 500 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarCodeScanResultActivity;
import com.wifi.wn.R;

public class LoadingDotsHandler extends Handler {

    final BarCodeScanResultActivity activity;
    String[] dots = new String[] { ".", "..", "..."};
    int dotIndex = 0;

    public LoadingDotsHandler(BarCodeScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BarCodeScanResultActivity.getLoadingText1(activity).setText(activity.getString(R.string.fetching_data));
        BarCodeScanResultActivity.getLoadingText2(activity).setText(dots[dotIndex]);
        // Each message queues the next one through the activity's handler, so the animation keeps
        // running until those messages are removed. The index wraps from 3 back to 0.
        BarCodeScanResultActivity.getHandler(activity).sendEmptyMessageDelayed(0, 500);
        dotIndex++;
        if(dotIndex >= dots.length) {
            dotIndex = 0;
        }
    }


}
