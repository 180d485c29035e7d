/*
 * Applies the speed test's UI messages: 102 carries the final average speed as a Long and shows
 * the result, and 103 carries a gauge level in arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestHandler extends Handler {
    final SpeedTestActivityNew activity;

    public SpeedTestHandler(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int level;
        switch (msg.what) {
            case 102:
                SpeedTestActivityNew.showResultFor(this.activity, ((Long) msg.obj).longValue(), true);
                break;
            case 103:
                // Level steps that arrive after the result is locked are dropped, so queued
                // messages from GaugeAnimThread cannot move the pointer after a stop.
                if (!SpeedTestActivityNew.isResultLocked()) {
                    level = msg.arg1;
                    SpeedTestActivityNew.getPointer(this.activity).setsecondSweepAngle(level);
                }
                break;
            default:
                break;
        }
    }
}
