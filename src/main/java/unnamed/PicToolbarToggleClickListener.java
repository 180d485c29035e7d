package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShowPicActivity;

/**
 * Click listener that flips ShowPicActivity's animation flag. It then fades the description layout
 * in and shows it, or fades it out and hides it, depending on the new flag value.
 */
public class PicToolbarToggleClickListener implements View.OnClickListener {
    final ShowPicActivity activity;

    public PicToolbarToggleClickListener(ShowPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ShowPicActivity.setAnimationEnabled(activity, !ShowPicActivity.isAnimationEnabled(activity));
        if (ShowPicActivity.isAnimationEnabled(activity)) {
            // reset() rewinds the shared animation instance so it replays from the start even if
            // it already ran on an earlier click.
            ShowPicActivity.getFadeInAnimation(this.activity).reset();
            ShowPicActivity.getDescLayout(this.activity).startAnimation(ShowPicActivity.getFadeInAnimation(this.activity));
            ShowPicActivity.getDescLayout(this.activity).setVisibility(View.VISIBLE);
            // The early return keeps the fade-out branch from running after a fade-in.
            return;
        }
        ShowPicActivity.getFadeOutAnimation(this.activity).reset();
        ShowPicActivity.getDescLayout(this.activity).startAnimation(ShowPicActivity.getFadeOutAnimation(this.activity));
        ShowPicActivity.getDescLayout(this.activity).setVisibility(View.GONE);
    }
}
