/*
 * Opens the tip's page in a web activity when the notice is tapped; closing the notice does
 * nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * ConnectFragment's tip notice: tapping it opens the page the tip came with.
 */
public class UrlActionHandler implements ActionCallback {
    final ConnectFragment fragment;
    final String url;

    public UrlActionHandler(ConnectFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onNoticeClick() {
        // A null or empty URL, or a fragment with no activity to start the page from, makes the
        // tap a no-op.
        if (!TextUtils.isEmpty(this.url) && this.fragment.getActivity() != null) {
            WebActivity.show(this.fragment.getActivity(), this.url, "");
        }
    }

    @Override
    public void onNoticeClose() {
    }
}
