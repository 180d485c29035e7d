/*
 * Starts a new test run. It clears the cancelled and locked flags first, because the sampling and
 * download loops exit while either is set. It then calls startSpeedTest, reports with false and
 * logs a stat event.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class StopTestClickListener implements View.OnClickListener {
    final SpeedTestActivityNew activity;

    public StopTestClickListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpeedTestActivityNew.setTestCancelled(false);
        SpeedTestActivityNew.setResultLocked(false);
        SpeedTestActivityNew.startSpeedTest(this.activity);
        SpeedTestActivityNew.reportSpeedFor(this.activity, false);
        StatReporter.report("302", "9", "");
    }
}
