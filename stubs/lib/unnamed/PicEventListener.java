/*
 * Stand-in for the zoomable image view library's listener of a double tap on the picture (see
 * it.sephiroth.android.library.imagezoom.ImageViewTouch in stubs/lib).
 */
package unnamed;

public interface PicEventListener {

    void onEvent();
}
