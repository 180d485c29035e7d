/*
 * Event listener that writes an empty debug log line under the tag returned by
 * PicFragment.getShareKey for each event.
 */
package unnamed;

import android.util.Log;

import com.qihoo.freewifi.fragment.PicFragment;

public class PicFragmentListener implements PicEventListener {
    final PicFragment fragment;

    public PicFragmentListener(PicFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    public void onEvent() {
        Log.d(PicFragment.getShareKey(), "");
    }
}
