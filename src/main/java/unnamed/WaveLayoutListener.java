package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo.freewifi.activity.TimeCardActivity;
import com.qihoo.freewifi.view.WaveView;

/**
 * Once the time card's wave view is laid out, sets its water level from the whole hours left:
 * empty at 0, full from {@link #FULL_HOURS} hours on. The wave view draws its water at half
 * height, so the level is applied as a vertical scale about its bottom edge. Runs once.
 */
public class WaveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Hours left at which the card shows full. */
    private static final int FULL_HOURS = 10;

    final TimeCardActivity activity;
    final int hours;

    public WaveLayoutListener(TimeCardActivity activity, int hours) {
        this.activity = activity;
        this.hours = hours;
    }

    @Override
    public void onGlobalLayout() {
        WaveView waveView = TimeCardActivity.getWaveView(activity);
        if (waveView == null || waveView.getHeight() == 0) {
            return;
        }
        waveView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float level = Math.max(0, Math.min(hours, FULL_HOURS)) / (float) FULL_HOURS;
        waveView.setPivotY(waveView.getHeight());
        waveView.setScaleY(2f * level);
    }
}
