package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * The map's slider handle: shows or hides the choice bar next to it; the handle is marked
 * selected while the bar is open.
 */
public class SliderClickListener implements View.OnClickListener {
    final MapActivity activity;
    final View bar;
    final ImageView sliderBar;

    public SliderClickListener(MapActivity activity, View bar, ImageView sliderBar) {
        this.activity = activity;
        this.bar = bar;
        this.sliderBar = sliderBar;
    }

    @Override
    public void onClick(View v) {
        if (bar == null) {
            return;
        }
        boolean show = bar.getVisibility() != View.VISIBLE;
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
        sliderBar.setSelected(show);
    }
}
