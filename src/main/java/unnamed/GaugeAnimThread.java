/*
 * Animates the speed gauge on a background thread by posting one message 103 per level step to the
 * activity's UI handler, moving from the current progress toward stopSpeedLevel in either
 * direction.
 */
package unnamed;

import android.os.Message;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class GaugeAnimThread extends Thread {
    final SpeedTestActivityNew activity;
    final int stopSpeedLevel;

    public GaugeAnimThread(SpeedTestActivityNew activity, int stopSpeedLevel) {
        this.activity = activity;
        this.stopSpeedLevel = stopSpeedLevel;
    }

    @Override
    public void run() {
        // With more than one sample, progress is first set to the second-to-last sample, so the
        // sweep starts from the previous reading.
        if (SpeedTestActivityNew.getSampleList(this.activity).size() > 1) {
            SpeedTestActivityNew.setProgress(this.activity, SpeedTestActivityNew.getSampleList(this.activity).get(SpeedTestActivityNew.getSampleList(this.activity).size() - 2).intValue());
        }
        int i;
        Message msg;
        // step the gauge one unit at a time, spreading the steps over about a second
        if (this.stopSpeedLevel >= SpeedTestActivityNew.getProgress(this.activity)) {
            for (i = SpeedTestActivityNew.getProgress(this.activity); i < this.stopSpeedLevel; i++) {
                try {
                    // While progress holds still, each step sleeps 1000 / |stop - progress| ms, so
                    // a sweep takes about a second. Example: progress 20 to stop 30 sleeps 100 ms
                    // per step and sends 20 through 29, not 30. A gap over 1000 sleeps 0 ms, and
                    // an equal stop and progress send nothing.
                    int interval = this.stopSpeedLevel - SpeedTestActivityNew.getProgress(this.activity);
                    if (interval != 0) {
                        Thread.sleep((long) (1000 / Math.abs(interval)));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                msg = SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(103);
                msg.arg1 = i;
                SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(msg);
            }
            return;
        }
        // Downward case: progress 30 to stop 20 sends 30 down to 21.
        for (i = SpeedTestActivityNew.getProgress(this.activity); i > this.stopSpeedLevel; i--) {
            try {
                int interval = this.stopSpeedLevel - SpeedTestActivityNew.getProgress(this.activity);
                if (interval != 0) {
                    Thread.sleep((long) (1000 / Math.abs(interval)));
                }
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            msg = SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(103);
            msg.arg1 = i;
            SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(msg);
        }
    }
}
