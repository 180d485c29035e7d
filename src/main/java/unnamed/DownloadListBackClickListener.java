/*
 * Closes the download list screen when its back button is tapped.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.DownloadListActivity;

/**
 * The download list's back button closes the page.
 */
public class DownloadListBackClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    public DownloadListBackClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() ends this activity, so the screen below it comes back.
        activity.finish();
    }
}
