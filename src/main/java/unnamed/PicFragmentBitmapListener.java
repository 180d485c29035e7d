/*
 * Drawable-change listener that logs each new drawable under the tag returned by
 * PicFragment.getShareKey.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.qihoo.freewifi.fragment.PicFragment;
import com.qihoo.freewifi.utils.Logger;

public class PicFragmentBitmapListener implements OnDrawableChangedListener {
    final PicFragment fragment;

    public PicFragmentBitmapListener(PicFragment pictureFragment) {
        this.fragment = pictureFragment;
    }

    public void onDrawableChanged(Drawable drawable) {
        Logger.i(PicFragment.getShareKey(), "onBitmapChanged: " + drawable);
    }
}
