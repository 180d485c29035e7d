/*
 * Counts recent taps on an AboutActivity view and calls AboutActivity.updateVersion when enough of
 * them fall inside a sliding window; the activity holds the tap list and the block time.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;

public class EasterEggClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public EasterEggClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    // Five clicks within 30 seconds trigger the action, then it is blocked for 30 seconds
    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // After a trigger, lastClickTime is set 30 seconds ahead, so taps before then are ignored.
        if (now > AboutActivity.getLastClickTime(this.activity)) {
            // The loop runs from the end so that removing an old entry does not shift entries not
            // yet checked.
            for (int i = AboutActivity.getClickTimes(this.activity).size() - 1; i >= 0; i--) {
                if (AboutActivity.getClickTimes(this.activity).get(i).longValue() < now - 30000L) {
                    AboutActivity.getClickTimes(this.activity).remove(i);
                }
            }
            AboutActivity.getClickTimes(this.activity).add(Long.valueOf(now));
            int cc = AboutActivity.getClickTimes(this.activity).size();
            if (5 <= cc) {
                // Without the unlock preference, the method returns with the timestamps kept, so
                // each further tap within the window reaches this check again.
                if (!PrefsUtil.isEasterEggUnlocked(this.activity)) {
                    return;
                }
                AboutActivity.getClickTimes(this.activity).clear();
                AboutActivity.setLastClickTime(this.activity, SystemClock.elapsedRealtime() + 30000L);
                AboutActivity.updateVersion(this.activity);
            }
        }
    }
}
