/*
 * When the dialog it is attached to is cancelled, reports a fixed stats code through StatsReporter
 * and then finishes the activity given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.raffle.RaffleActivity;

public class RaffleCancelListener implements DialogInterface.OnCancelListener {
    final RaffleActivity activity;
    
    public RaffleCancelListener (RaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StatsReporter.getInstance().report(1001);
        activity.finish();
    }
}
