/*
 * Runnable that closes the given ScoreResultActivity when run, so the close can be posted or
 * scheduled.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;

public class ScoreResultFinisher implements Runnable {

    private final ScoreResultActivity activity;

    public ScoreResultFinisher(ScoreResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
