/*
 * Stand-in for the zoomable image view library's listener of a single tap on the picture (see
 * it.sephiroth.android.library.imagezoom.ImageViewTouch in stubs/lib).
 */
package unnamed;

public interface OnSingleTapListener {

    void onSingleTapConfirmed();
}
