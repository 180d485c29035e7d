/*
 * Sets the speed label from the activity's byte delta, formatted first by Util.speedMethodNormal
 * and then by formatSpeedText. It changes a view, so Android requires it to run on the UI thread.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Util;

public class SpeedTextUpdater implements Runnable {
    final SpeedTestActivityNew activity;

    public SpeedTextUpdater(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpeedTestActivityNew.getSpeedText(this.activity).setText(SpeedTestActivityNew.formatSpeedText(this.activity, Util.speedMethodNormal(SpeedTestActivityNew.getBytesDelta(this.activity))));
    }
}
