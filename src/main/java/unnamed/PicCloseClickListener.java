package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShowPicActivity;

public class PicCloseClickListener implements View.OnClickListener {
    final ShowPicActivity activity;

    public PicCloseClickListener(ShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
        // Passing 0 for both animations turns off the exit transition, so the screen closes
        // without animating.
        activity.overridePendingTransition(0, 0);
    }
}
