/*
 * Runs on each Timer tick of a speed test and does nothing once the result is locked or the test
 * is cancelled. Until the tick count reaches the sample limit, it takes one speed reading, records
 * its level and passes it to startSamplingWith. At the limit it cancels the task and timer,
 * averages the readings and sends message 102 with that average to the UI handler.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.util.TimerTask;

public class SpeedSampleTask extends TimerTask {
    final SpeedTestActivityNew activity;

    public SpeedSampleTask(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SpeedTestActivityNew.isResultLocked() && !SpeedTestActivityNew.isTestCancelled()) {
            long totalSpeed;
            int stopSpeedLevel;
            if (SpeedTestActivityNew.getTickCount(this.activity) >= SpeedTestActivityNew.getSampleLimit(this.activity)) {
                SpeedTestActivityNew.cancelTestTask(this.activity);
                SpeedTestActivityNew.getTimer(this.activity).cancel();
                totalSpeed = 0;
                // The average is the sum of positive speeds divided by the list size, then cast to
                // int: readings 100 and 300 give 200, and an empty list gives 0.
                for (int i = 0; i < SpeedTestActivityNew.getSpeedList(this.activity).size(); i++) {
                    if (SpeedTestActivityNew.getSpeedList(this.activity).get(i).longValue() > 0) {
                        totalSpeed += SpeedTestActivityNew.getSpeedList(this.activity).get(i).longValue();
                    }
                }
                if (SpeedTestActivityNew.getSpeedList(this.activity).size() != 0) {
                    totalSpeed = (int) (totalSpeed / SpeedTestActivityNew.getSpeedList(this.activity).size());
                } else {
                    totalSpeed = 0;
                }
                // A zero average skips the gauge step, but message 102 is still sent with 0.
                if (totalSpeed != 0) {
                    stopSpeedLevel = SpeedTestActivityNew.getSpeedLevel(this.activity, totalSpeed);
                    SpeedTestActivityNew.getSampleList(this.activity).add(Integer.valueOf(stopSpeedLevel));
                    SpeedTestActivityNew.startSamplingWith(this.activity, stopSpeedLevel);
                }
                SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(102, Long.valueOf(totalSpeed)));
                SpeedTestActivityNew.setTickCount(this.activity, 0);
                return;
            }
            totalSpeed = SpeedTestActivityNew.getSampleSpeed(this.activity);
            stopSpeedLevel = SpeedTestActivityNew.getSpeedLevel(this.activity, totalSpeed);
            // Only readings with a nonzero level count toward the average, while the level list
            // gets every tick, zeros included.
            if (stopSpeedLevel != 0) {
                SpeedTestActivityNew.getSpeedList(this.activity).add(Long.valueOf(totalSpeed));
            }
            SpeedTestActivityNew.getSampleList(this.activity).add(Integer.valueOf(stopSpeedLevel));
            SpeedTestActivityNew.startSamplingWith(this.activity, stopSpeedLevel);
            SpeedTestActivityNew.nextTickCount(this.activity);
        }
    }
}
