/*
 * Stops a running speed test on click, returns the screen and the test's counters to their idle
 * state, and reports the stop event.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class StartTestClickListener implements View.OnClickListener {
    final SpeedTestActivityNew activity;

    public StartTestClickListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Locking comes first: SpeedSampleTask and the 103 handler both check this flag, so ticks
        // and gauge messages still in flight do nothing while the state below is reset.
        SpeedTestActivityNew.setResultLocked(true);
        SpeedTestActivityNew.stopTest(this.activity);
        SpeedTestActivityNew.getStopButton(this.activity).setVisibility(View.GONE);
        SpeedTestActivityNew.getStartButton(this.activity).setVisibility(View.VISIBLE);
        SpeedTestActivityNew.getSpeedText(this.activity).setVisibility(View.INVISIBLE);
        SpeedTestActivityNew.getDescText(this.activity).setText("点绿色按钮开始测速");
        SpeedTestActivityNew.getJokeText(this.activity).setVisibility(View.GONE);
        SpeedTestActivityNew.getStatusText(this.activity).setVisibility(View.VISIBLE);
        SpeedTestActivityNew.getStatusText(this.activity).setText(SpeedTestActivityNew.getSpeedSummary(this.activity));
        SpeedTestActivityNew.getPointer(this.activity).setsecondSweepAngle(0.0f);
        SpeedTestActivityNew.getPointer(this.activity).setRotate(0.0f);
        SpeedTestActivityNew.getSampleList(this.activity).clear();
        SpeedTestActivityNew.getSpeedList(this.activity).clear();
        // Byte counters are set to -1 and progress and tick count to 0, with the sample and speed
        // lists already cleared above.
        SpeedTestActivityNew.setBytesDelta(this.activity, -1L);
        SpeedTestActivityNew.setLastTotalBytes(this.activity, -1L);
        SpeedTestActivityNew.setProgress(this.activity, 0);
        SpeedTestActivityNew.setTickCount(this.activity, 0);
        // shutdownNow interrupts the executor's running tasks and drops queued ones; the executor
        // accepts no new tasks after this.
        SpeedTestActivityNew.getExecutor(this.activity).shutdownNow();
        StatReporter.report("302", "8", "");
    }
}
