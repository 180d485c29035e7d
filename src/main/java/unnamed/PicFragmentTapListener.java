/*
 * On a confirmed single tap, forwards a click on the fragment's image view to the fragment's click
 * listener.
 */
package unnamed;

import android.util.Log;

import com.qihoo.freewifi.fragment.PicFragment;

public class PicFragmentTapListener implements OnSingleTapListener {
    final PicFragment fragment;

    public PicFragmentTapListener(PicFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    public void onSingleTapConfirmed() {
        Log.d(PicFragment.getShareKey(), "onSingleTapConfirmed");
        // The click listener is optional, so a tap without one is only logged.
        if (PicFragment.getClickListener(this.fragment) != null) {
            PicFragment.getClickListener(this.fragment).onClick(PicFragment.getImageView(this.fragment));
        }
    }
}
